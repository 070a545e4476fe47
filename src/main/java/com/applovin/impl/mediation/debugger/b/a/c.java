/*
 * Parses one group from JSON: a string, a flag read with a false default, and two lists of b_2
 * entries taken from two array keys. Both lists go through the same helper, which keeps only
 * entries whose network key is found in the shared map. The helper also sets e when any kept
 * network's A() is true, so d() reflects both lists once construction ends.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class c
{
  private final String a;
  private final boolean b;
  /**
   * Only the helper sets this, and nothing resets it, so it stays true once either list has met a
   * network whose A() was true.
   */
  private boolean e = false;
  private final List<b_2> c;
  private final List<b_2> d;
  
  public List<b_2> a()
  {
    return this.c;
  }
  
  public c(JSONObject json, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> networks, MaxAdFormat format, p_2 sdk)
  {
    this.a = JsonUtils.getString(json, StringDecoder.decode(""), "");
    this.b = JsonUtils.getBoolean(json, StringDecoder.decode(""), Boolean.FALSE).booleanValue();
    // The first call may already set e; the second call can only add to it.
    this.c = a(StringDecoder.decode(""), json, networks, format, sdk);
    this.d = a(StringDecoder.decode(""), json, networks, format, sdk);
  }
  
  // Builds the entries listed under the given key, skipping those with no known network
  private List<b_2> a(String key, JSONObject json, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> networks, MaxAdFormat format, p_2 sdk)
  {
    ArrayList<b_2> result = new ArrayList<>();
    JSONArray entries = JsonUtils.getJSONArray(json, key, new JSONArray());
    for (int i = 0; i < entries.length(); i++)
    {
      JSONObject entry = JsonUtils.getJSONObject(entries, i, null);
      if (entry != null)
      {
        // An entry without the key looks up the empty string. Any entry whose network is not in
        // the map is dropped rather than treated as an error.
        com.applovin.impl.mediation.debugger.b.c.b_2 network = networks.get(JsonUtils.getString(entry, StringDecoder.decode(""), ""));
        if (network != null)
        {
          if (network.A()) {
            this.e = true;
          }
          result.add(new b_2(entry, format, network, sdk));
        }
      }
    }
    return result;
  }
  
  public List<b_2> b()
  {
    return this.d;
  }
  
  public boolean c()
  {
    return this.b;
  }
  
  public boolean d()
  {
    return this.e;
  }
}

/*
 * Parses one JSON entry for a single network into a d summary, an optional primary e_2 and a list
 * of further e_2 records. The summary takes two strings from the JSON, whether the primary object
 * was present, and the network passed in. c() reports that same presence.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2
{
  private final d a;
  private final e_2 b;
  @Nullable
  private final List<e_2> c;
  
  public b_2(JSONObject json, MaxAdFormat format, com.applovin.impl.mediation.debugger.b.c.b_2 network, p_2 sdk)
  {
    // When this object is absent, b stays null and c() returns false.
    JSONObject primary = JsonUtils.getJSONObject(json, StringDecoder.decode(""), null);
    if (primary != null) {
      this.b = new e_2(primary, sdk);
    } else {
      this.b = null;
    }
    this.a = new d(JsonUtils.getString(json, StringDecoder.decode(""), ""), JsonUtils.getString(json, StringDecoder.decode(""), ""), primary != null, network);
    JSONArray entries = JsonUtils.getJSONArray(json, StringDecoder.decode(""), new JSONArray());
    this.c = new ArrayList(entries.length());
    for (int i = 0; i < entries.length(); i++)
    {
      // Slots that are not objects are skipped, so the list may be shorter than the array.
      JSONObject entry = JsonUtils.getJSONObject(entries, i, null);
      if (entry != null) {
        this.c.add(new e_2(entry, sdk));
      }
    }
  }
  
  public d a()
  {
    return this.a;
  }
  
  @Nullable
  public e_2 b()
  {
    return this.b;
  }
  
  public boolean c()
  {
    return this.b != null;
  }
  
  public List<e_2> d()
  {
    return this.c;
  }
}

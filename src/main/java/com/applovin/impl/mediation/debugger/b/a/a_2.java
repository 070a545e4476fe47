/*
 * Parses one JSON object into a record with two strings, an ad format and a list of c groups. Each
 * group is built from one entry of a JSON array, using the shared networks map and the sdk. While
 * the list is built, the constructor remembers the first group whose c() is true. e() returns that
 * group, or falls back to the first group. Instances sort by the string b, ignoring case.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2
  implements Comparable
{
  private final String a;
  private final MaxAdFormat c;
  private final List<c> e;
  private final c d;
  private final String b;
  
  public a_2(JSONObject json, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> networks, p_2 sdk)
  {
    // Missing keys give empty strings, so a() and b() never return null. The format string
    // defaults to null, which is why c() must handle a null format.
    this.a = JsonUtils.getString(json, StringDecoder.decode(""), "");
    this.b = JsonUtils.getString(json, StringDecoder.decode(""), "");
    this.c = MaxAdFormat.formatFromString(JsonUtils.getString(json, StringDecoder.decode(""), null));
    JSONArray entries = JsonUtils.getJSONArray(json, StringDecoder.decode(""), new JSONArray());
    this.e = new ArrayList(entries.length());
    c selected = null;
    for (int i = 0; i < entries.length(); i++)
    {
      JSONObject entry = JsonUtils.getJSONObject(entries, i, null);
      // Array slots that are not JSON objects are skipped, so the list can be shorter than the
      // array.
      if (entry != null)
      {
        c group = new c(entry, networks, this.c, sdk);
        this.e.add(group);
        // The first group whose c() flag is set becomes the preferred one
        c candidate = selected;
        // Once a group is chosen, later groups never replace it; e.g. flags false, true, true
        // select the second group.
        if (selected == null)
        {
          candidate = selected;
          if (group.c()) {
            candidate = group;
          }
        }
        selected = candidate;
      }
    }
    this.d = selected;
  }
  
  public String a()
  {
    return this.a;
  }
  
  public String f()
  {
    return StringDecoder.decode("") + this.b + StringDecoder.decode("") + StringDecoder.decode("") + this.a
        + StringDecoder.decode("") + c();
  }
  
  /**
   * Names that differ only in letter case compare as 0.
   */
  public int a(a_2 other)
  {
    return this.b.compareToIgnoreCase(other.b);
  }
  
  @Nullable
  private c g()
  {
    // Returns null only when no array entry became a group.
    if (!this.e.isEmpty()) {
      return this.e.get(0);
    }
    return null;
  }
  
  public String b()
  {
    return this.b;
  }
  
  public String c()
  {
    MaxAdFormat format = this.c;
    if (format != null) {
      return format.getLabel();
    }
    return StringDecoder.decode("");
  }
  
  /**
   * The cast is unchecked, so comparing with any other type throws ClassCastException.
   */
  public int compareTo(Object other)
  {
    return a((a_2)other);
  }
  
  public MaxAdFormat d()
  {
    return this.c;
  }
  
  // Preferred group, else the first one
  @Nullable
  public c e()
  {
    // Null only when the list is empty, since any non-null d was added to the list.
    c group = this.d;
    if (group == null) {
      group = g();
    }
    return group;
  }
}

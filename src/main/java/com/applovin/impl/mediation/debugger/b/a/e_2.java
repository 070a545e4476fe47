/*
 * Holds two strings read from a JSON object: the first defaults to empty when missing, the second
 * to null, which is why b() is nullable.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class e_2
{
  private final String a;
  @Nullable
  private final String b;
  
  public e_2(JSONObject json, p_2 sdk)
  {
    this.a = JsonUtils.getString(json, StringDecoder.decode("08w="), "");
    this.b = JsonUtils.getString(json, StringDecoder.decode("2trf2t0="), null);
  }
  
  public String a()
  {
    return this.a;
  }
  
  @Nullable
  public String b()
  {
    return this.b;
  }
}

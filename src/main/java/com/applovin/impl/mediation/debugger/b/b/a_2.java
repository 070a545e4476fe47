/*
 * Pairs a map from string keys to lists of b_2 with a flat list of b_2, and gives the pair value
 * semantics: equals and hashCode compare both fields, treating two nulls as equal.
 */
package com.applovin.impl.mediation.debugger.b.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.List;
import java.util.Map;

public class a_2
{
  private final Map<String, List<b_2>> a;
  private final List<b_2> b;
  
  /**
   * equals asks the other object whether it accepts this one, so both sides must agree before any
   * fields are compared.
   */
  public boolean a(Object other)
  {
    return other instanceof a_2;
  }
  
  public Map<String, List<b_2>> a()
  {
    return this.a;
  }
  
  public a_2(Map<String, List<b_2>> groups, List<b_2> items)
  {
    this.a = groups;
    this.b = items;
  }
  
  public List<b_2> b()
  {
    return this.b;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof a_2)) {
      return false;
    }
    a_2 that = (a_2)other;
    if (!that.a(this)) {
      return false;
    }
    Object mine = a();
    Object theirs = that.a();
    if (mine == null)
    {
      if (theirs != null) {
        return false;
      }
    }
    else if (!mine.equals(theirs)) {
      return false;
    }
    mine = b();
    theirs = that.b();
    if (mine == null)
    {
      if (theirs != null) {
        return false;
      }
    }
    else if (!mine.equals(theirs)) {
      return false;
    }
    return true;
  }
  
  /**
   * A null field hashes as 43; e.g. with both fields null the result is (43 + 59) * 59 + 43 =
   * 6061.
   */
  public int hashCode()
  {
    Object value = a();
    int part;
    if (value == null) {
      part = 43;
    } else {
      part = value.hashCode();
    }
    int result = part + 59;
    value = b();
    part = 43;
    if (value != null) {
      part = value.hashCode();
    }
    return result * 59 + part;
  }
  
  public String toString()
  {
    return StringDecoder.decode("") + a() + StringDecoder.decode("") + b() + StringDecoder.decode("");
  }
}

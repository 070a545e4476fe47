/*
 * Splits one text value on a separator into three or four trimmed parts and records whether the
 * part count was valid. It keeps the raw text and an index alongside, with -1 when no index is
 * given. Invalid values get empty parts, so a() to d() never return null. equals and hashCode use
 * only the validity flag and the four parts. The same text at different indexes therefore compares
 * equal, and so do raw texts that differ only in trimmed padding.
 */
package com.applovin.impl.mediation.debugger.b.b;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class b_2
{
  private final String a;
  private final String b;
  private final String c;
  private final String d;
  private final String f;
  private final int g;
  private final boolean e;
  
  public boolean a(Object other)
  {
    return other instanceof b_2;
  }
  
  public String a()
  {
    return this.a;
  }
  
  private String a(String part)
  {
    return part.replace('\u00ad', ' ').trim();
  }
  
  public b_2(String value)
  {
    this(value, -1);
  }
  
  public String b()
  {
    return this.b;
  }
  
  public String c()
  {
    return this.c;
  }
  
  public String d()
  {
    return this.d;
  }
  
  public String e()
  {
    return this.f;
  }
  
  public int f()
  {
    return this.g;
  }
  
  public b_2(String value, int index)
  {
    this.f = value;
    this.g = index;
    // split treats its argument as a regex and drops trailing empty parts, which can change the
    // count checked below.
    String[] parts = value.split(StringDecoder.decode(""));
    // Only three or four parts form a valid value; the fourth is optional
    boolean valid;
    // For example, three parts leave the fourth part empty. Two or five parts mark the value
    // invalid, and every part is then left empty.
    if ((parts.length != 3) && (parts.length != 4)) {
      valid = false;
    } else {
      valid = true;
    }
    this.e = valid;
    if (this.e)
    {
      this.a = a(parts[0]);
      this.b = a(parts[1]);
      this.c = a(parts[2]);
      if (parts.length == 4) {
        this.d = a(parts[3]);
      } else {
        this.d = "";
      }
    }
    else
    {
      this.a = "";
      this.b = "";
      this.c = "";
      this.d = "";
    }
  }
  
  public boolean g()
  {
    return this.e;
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof b_2)) {
      return false;
    }
    b_2 that = (b_2)other;
    if (!that.a(this)) {
      return false;
    }
    if (g() != that.g()) {
      return false;
    }
    String mine = a();
    String theirs = that.a();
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
    mine = c();
    theirs = that.c();
    if (mine == null)
    {
      if (theirs != null) {
        return false;
      }
    }
    else if (!mine.equals(theirs)) {
      return false;
    }
    mine = d();
    theirs = that.d();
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
  
  public int hashCode()
  {
    // A valid value starts at 79 + 59 = 138, an invalid one at 97 + 59 = 156. Each part then
    // multiplies the running result by 59 and adds its own hash.
    int result = (g() ? 79 : 97) + 59;
    String value = a();
    result = result * 59 + (value == null ? 43 : value.hashCode());
    value = b();
    result = result * 59 + (value == null ? 43 : value.hashCode());
    value = c();
    result = result * 59 + (value == null ? 43 : value.hashCode());
    value = d();
    return result * 59 + (value == null ? 43 : value.hashCode());
  }
  
  public String toString()
  {
    return StringDecoder.decode("") + a() + StringDecoder.decode("") + b() + StringDecoder.decode("") + c() + StringDecoder.decode("") + d() + StringDecoder.decode("") + g() + StringDecoder.decode("") + e() + StringDecoder.decode("") + f() + StringDecoder.decode("");
  }
}

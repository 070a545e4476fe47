/*
 * Declares five typed flags from one FlagFactory over FlagUris.uri() when the class loads: a
 * boolean, a double, two longs and a string. The ValueAccessor getters unbox each flag's current
 * value.
 */
package app.analytics;

import android.net.Uri;

import app.datamatrix.BarcodeHelper;

public final class FlagConfig2 implements ValueAccessor{
  public static final BooleanConverter booleanFlag;
  public static final DoubleFlag doubleFlag;
  public static final LongFlag longFlagNegTwo;
  public static final LongFlag longFlagNegOne;
  public static final PassthroughTransform stringFlag;

  static{
    BarcodeHelper.getString("");
    Uri uri = FlagUris.uri();
    FlagFactory flagFactory = new FlagFactory(uri,false,true);

    // Boolean default false.
    booleanFlag = (BooleanConverter)flagFactory.flagOf(BarcodeHelper.getString(""),false);
    BarcodeHelper.getString("");
    Double defaultDouble = -3.0;
    BarcodeHelper.getString("");
    // The double flag gets the factory and a default of -3.0.
    doubleFlag = new DoubleFlag(flagFactory,defaultDouble);
    long minDefault= -2;
    // Defaults are -2 here and -1 for the next flag, read back through asMinLong and asMaxLong.
    longFlagNegTwo = (LongFlag)flagFactory.longFlag(BarcodeHelper.getString(""),minDefault);
    long maxDefault= -1;
    longFlagNegOne = (LongFlag)flagFactory.longFlag(BarcodeHelper.getString(""),maxDefault);
    String key = BarcodeHelper.getString("");
    String defaultValue = BarcodeHelper.getString("");
    // The string flag is a PassthroughTransform built with the factory, a key and a default.
    stringFlag = new PassthroughTransform(flagFactory, key,defaultValue);
  }

  @Override
  public final double asDouble(){return ((Double ) doubleFlag.getValue());}
  @Override
  public final long asMinLong(){return ((Long) longFlagNegTwo.getValue());}
  @Override
  public final long asMaxLong(){return ((Long) longFlagNegOne.getValue());}
  @Override
  public final String asText(){return (String) stringFlag.getValue();}
  @Override
  public final boolean asBoolean(){return (Boolean)
          booleanFlag.getValue();}

}

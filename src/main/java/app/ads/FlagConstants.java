/*
 * Holds two boolean FlagDefinitions created once at class load, one built with true and one with
 * false. Their names come from StringDecoder.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class FlagConstants {
	public static final FlagDefinition trueFlag;
	public static final FlagDefinition falseFlag;

	static {
		trueFlag = FlagDefinition.ofBoolean(StringDecoder.lookup(""), true);
		falseFlag = FlagDefinition.ofBoolean(StringDecoder.lookup(""), false);
	}

}

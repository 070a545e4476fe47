package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class LiteFactoryHolder {
	public static final UnsupportedSchema DEFAULT_FACTORY = new UnsupportedSchema();
	public static final FieldSchema liteFactory;

	// The full implementation is loaded reflectively and stays null when it is not present.
	static {
		FieldSchema factory;
		try {
			factory = (FieldSchema) Class.forName(StringDecoder.lookup("")).getDeclaredConstructor().newInstance();
		} catch (Exception exc) {
			factory = null;
		}

		liteFactory = factory;
	}
}

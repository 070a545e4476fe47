/*
 * A message type with a single shared default instance, created and registered with
 * GeneratedMessage in the static initializer. Its dynamicMethod answers numbered operation codes
 * with one of these: an initialization byte, schema info built from a field table, a new empty
 * message, a builder or the default instance. Of its four private fields, zze starts at 1000
 * rather than zero.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdConfigMessage
		extends GeneratedMessage
		implements MessageInfoFactory {

	public static AdConfigMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static final AdConfigMessage DEFAULT_INSTANCE;

	static {
		AdConfigMessage adConfigMessage = new AdConfigMessage();
		DEFAULT_INSTANCE = adConfigMessage;
		GeneratedMessage.registerDefaultInstance(AdConfigMessage.class, adConfigMessage);
	}

	private int zzd;
	private int zze = 1000;
	private AdRequestMessage zzf;
	private ProtoMessage zzg;

	@Override
	public final Object dynamicMethod(int operationType, Object extraData) {
		// The code is shifted down by one. So code 1 returns byte 1, 3 the RawMessageInfo, 4 a new
		// message, 5 a ConfigBuilder and 6 the default instance, while code 2 or any other value
		// returns null.
		switch (operationType - 1) {
			case 0: {
				return (byte) 1;
			}
			case 1: {
				return null;
			}
			case 2: {
				Object[] fields = {
						StringDecoder.decode(""),
						StringDecoder.decode(""),
						ProtoSentinel.INSTANCE,
						StringDecoder.decode(""),
						StringDecoder.decode(""),
				};
				AdConfigMessage defaultInstance = DEFAULT_INSTANCE;
				String info = StringDecoder.decode("");
				return new RawMessageInfo(defaultInstance, info, fields);
			}
			case 3: {
				return new AdConfigMessage();
			}
			case 4: {
				return new ConfigBuilder(2);
			}
			case 5: {
				return DEFAULT_INSTANCE;
			}
			default: {
				return null;
			}
		}
	}
}

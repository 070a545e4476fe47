/*
 * Builder for ProtoConfig, started from its default instance. The ConstructorMarker argument is
 * not used.
 */
package app.ads;

public final class DefaultBuilder2 extends MessageBuilder2 implements SessionSource {
	public DefaultBuilder2() {
		super(ProtoConfig.defaultInstance());
	}

	public DefaultBuilder2(ConstructorMarker options) {
		super(ProtoConfig.defaultInstance());
	}
}

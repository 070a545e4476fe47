/*
 * Builder whose two constructors both start from the KeyProtoDefaults default instance; the marker
 * argument is ignored.
 */
package app.ads;

import app.marker.ConstructorMarker;

public final class ProtoMessageBuilder extends MessageBuilder2 implements SessionSource {

    public ProtoMessageBuilder() {
        super(KeyProtoDefaults.getDefaultInstance());
    }

    public ProtoMessageBuilder(ConstructorMarker marker) {
        super(KeyProtoDefaults.getDefaultInstance());
    }
}

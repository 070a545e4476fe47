/*
 * Builder whose starting message depends on i: 1 selects ProtoDefaultB's default instance, any
 * other value ProtoDefaultA's.
 */
package app.ads;

import app.ads.zw0;

public final class ProtoBuilder2 extends KeyBuilder implements zw0 {

    public ProtoBuilder2(int i) {
        super(i != 1 ? ProtoDefaultA.getDefaultInstance() : ProtoDefaultB.getDefaultInstance());
    }
}

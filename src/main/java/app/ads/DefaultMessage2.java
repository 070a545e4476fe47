/*
 * Builder whose two constructors both start from the same default instance taken from
 * DefaultInstances.
 */
package app.ads;

public final class DefaultMessage2 extends MessageBuilder2 implements MessageInfoFactory {
    public DefaultMessage2() {
        super(DefaultInstances.getDefaultInstance());
    }

    public DefaultMessage2(Registry registry) {
        super(DefaultInstances.getDefaultInstance());
    }
}

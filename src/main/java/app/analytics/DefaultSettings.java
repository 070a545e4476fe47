/*
 * A MergeableMessage that starts from ConfigProto's default instance.
 */
package app.analytics;

public final class DefaultSettings extends MergeableMessage implements ValueProvider {
    public DefaultSettings() {
        super(ConfigProto.getDefaultInstance());
    }


}

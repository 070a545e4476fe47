/*
 * Builder that starts from AppInfoMessage's shared default instance.
 */
package app.analytics;

public final class DefaultBuilder extends MergeableMessage implements ValueProvider {
    public DefaultBuilder() {
        super(AppInfoMessage.getDefaultInstance());
    }
}

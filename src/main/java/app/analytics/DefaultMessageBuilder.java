/*
 * Builder seeded from ExpressionHelper's default message.
 */
package app.analytics;

import access.ConstructorMarker;

public final class DefaultMessageBuilder extends MergeableMessage implements ValueProvider {
    /**
     * The marker is ignored; it only selects this constructor.
     */
    public DefaultMessageBuilder(ConstructorMarker marker) {
        super(ExpressionHelper.getDefaultInstance());
    }
}

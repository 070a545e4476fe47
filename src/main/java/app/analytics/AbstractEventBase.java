/*
 * Abstract generated-message base that also acts as a ValueProvider and carries a public FieldSet
 * helper.
 */
package app.analytics;

public abstract class AbstractEventBase extends GeneratedMessage implements ValueProvider {

    public FieldSet helper;

    public AbstractEventBase() {
        int i = FieldSet.DEFAULT_SIZE;
        throw null;
    }
}

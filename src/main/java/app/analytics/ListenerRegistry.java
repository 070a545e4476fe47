/*
 * String-keyed store of EvaluatedValue listeners with put, lookup and presence test.
 */
package app.analytics;

public interface ListenerRegistry
{
    void putListener(final String p0, final EvaluatedValue p1);

    EvaluatedValue getListener(final String p0);

    boolean hasListener(final String p0);
}

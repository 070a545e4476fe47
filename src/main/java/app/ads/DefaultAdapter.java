/*
 * Concrete AdapterBase with no members of its own; all behavior comes from the superclass.
 */
package app.ads;

public final class DefaultAdapter extends AdapterBase {
}

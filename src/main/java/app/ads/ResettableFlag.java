/*
 * Mutable state tied to one owner: config is fixed, ready starts false, and pending and lastResult
 * start null.
 */
package app.ads;

import javax.annotation.Nullable;

public final class ResettableFlag {

    public final KeyStatusType config = KeyStatusType.DEFAULT;
    @Nullable
    public final CommonUtils2 owner;
    public boolean ready;
    public KeyFactoryHelper2 pending = null;
    @Nullable
    public ListenerRegistry3 lastResult = null;

    public ResettableFlag(CommonUtils2 owner) {
        this.owner = owner;
    }
}

/*
 * Holds an owner and a growable list of strings whose first element is the string given to the
 * constructor.
 */
package app.ads;

import java.util.ArrayList;

public final class StringChain {
    public final ArrayList items;
    public final ChainOwner owner;

    public StringChain(ChainOwner owner, String str) {
        this.items = new ArrayList();
        this.owner = owner;
        this.items.add(str);
    }
}

/*
 * Random-access List contract with a capacity-taking derivation and mutability controls.
 */
package app.ads;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList2 extends List, RandomAccess {
    ProtoList2 withCapacity(int i);

    void makeImmutable();

    boolean isMutable();
}

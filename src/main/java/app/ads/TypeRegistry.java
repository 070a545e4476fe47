/*
 * Snapshot of a builder's four maps, each copied into a new HashMap, so later puts or removals on
 * the builder's maps do not affect this registry.
 */
package app.ads;

import java.util.HashMap;

public final class TypeRegistry {
    public final HashMap map0;
    public final HashMap map1;
    public final HashMap map2;
    public final HashMap map3;

    public TypeRegistry(TypeRegistryBuilder builder) {
        this.map0 = new HashMap(builder.map0);
        this.map1 = new HashMap(builder.map1);
        this.map2 = new HashMap(builder.map2);
        this.map3 = new HashMap(builder.map3);
    }
}

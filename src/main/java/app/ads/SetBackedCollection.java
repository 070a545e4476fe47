/*
 * Collection that can also present its elements as a Set through toSet.
 */
package app.ads;

import java.util.Collection;
import java.util.Set;

public interface SetBackedCollection extends Collection {
    Set toSet();
}

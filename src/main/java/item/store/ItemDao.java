/*
 * Suspend-style data access contract for Item rows: each method takes a Kotlin Continuation and
 * returns Object, either the result or the coroutine suspension marker.
 */
package item.store;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface ItemDao {

	Object getAll(Continuation<? super List<Item>> continuation);

	Object insert(Item item, Continuation<? super Unit> continuation);

	Object deleteAll(List<Item> items, Continuation<? super Unit> continuation);
}

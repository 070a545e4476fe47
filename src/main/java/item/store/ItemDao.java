package item.store;

import core.NoResult;

import coroutines.Continuation2;

import java.util.List;

public interface ItemDao {

	Object getAll(Continuation2<? super List<Item>> continuation);

	Object insert(Item item, Continuation2<? super NoResult> continuation);

	Object deleteAll(List<Item> items, Continuation2<? super NoResult> continuation);
}

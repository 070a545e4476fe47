/*
 * Pairs an AppInfoParcel with an int index. Both are fixed at construction.
 */
package app.ads;

public final class PooledItem {

	public final AppInfoParcel pool;

	public final int index;

	public PooledItem(AppInfoParcel pool, int index) {
		this.pool = pool;
		this.index = index;
	}
}

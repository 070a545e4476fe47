/*
 * Provider that reads the holder's value on each zzb call, so it reflects later changes.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class HolderValueProvider implements Provider2 {
	public final ValueHolder holder;

	public HolderValueProvider(ValueHolder holder) {
		this.holder = holder;
	}

	@Override
	@Nullable
	public final Object zzb() {
		return this.holder.value;
	}
}

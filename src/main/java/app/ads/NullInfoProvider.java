package app.ads;

/**
 * Every method throws a NullPointerException, so it never returns info, a flag or a count.
 */
public final class NullInfoProvider implements InfoProvider {
	@Override
	public final SignalInfo getInfo() {
		throw null;
	}

	@Override
	public final boolean isEnabled() {
		throw null;
	}

	@Override
	public final int getCount() {
		throw null;
	}
}

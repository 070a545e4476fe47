/*
 * Mp4AudioSniffer subtype that stores a single int given at construction.
 */
package app.ads;

public final class IndexedValueHolder extends Mp4AudioSniffer {
	public final int value;

	public IndexedValueHolder(int index) {
		this.value = index;
	}
}

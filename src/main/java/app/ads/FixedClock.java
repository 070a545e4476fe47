/*
 * Seek map with an unset duration that maps every time to position 0, while zzb returns -1.
 */
package app.ads;

public final class FixedClock extends BaseSeekMap implements SeekMap2 {

    public FixedClock() {
        // duration left unset
        super(-9223372036854775807L, 0);
    }

    @Override
    public final long getPosition(long j) {
        return 0;
    }

    @Override
    public final long zzb() {
        return -1;
    }
}

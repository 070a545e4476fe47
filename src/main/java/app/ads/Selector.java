/*
 * Interface that chooses tracks for one renderer from a TrackGroup2 and an int array, returning a
 * list.
 */
package app.ads;

import java.util.List;

public interface Selector {
  public List selectTracks(
      int rendererIndex, TrackGroup2 groups, int[] renderer);
}

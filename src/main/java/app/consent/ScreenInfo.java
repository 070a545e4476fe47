package app.consent;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/** Includes information about the UI layout of the user's device. */
public final class ScreenInfo {
  /** In Density-Indpendent Pixels (DP). */
  @Nullable public Integer screenWidthDp;

  /** In Density-Indpendent Pixels (DP). */
  @Nullable public Integer screenHeightDp;

  @Nullable public Double density;
  public List<NumericSettings> cutouts = Collections.emptyList();

}

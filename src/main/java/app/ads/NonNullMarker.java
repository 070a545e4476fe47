/*
 * Empty marker interface that carries the non-null-by-default parameter annotation.
 */
package app.ads;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullMarker {
}

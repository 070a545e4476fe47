/*
 * Narrows the inherited getHeaders so implementations return a raw Map.
 */
package app.ads;

import java.util.Map;

public interface HeaderMapSource extends TaskHandle {
    @Override
    Map getHeaders();
}

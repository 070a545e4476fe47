/*
 * Single-method callback that receives a Map.
 */
package app.ads;

import java.util.Map;

public interface MapConsumer {
    void accept(Map map);
}

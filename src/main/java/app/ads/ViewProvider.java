package app.ads;

import android.view.View;

/**
 * Provide view instance
 */
public interface ViewProvider {

    View getView();
}

/*
 * Base session that exposes a renderer, a loader and a config to subclasses; its constructor
 * always passes 2 to ConfigAdapter.
 */
package app.ads;

public abstract class AbstractAdSession extends ConfigAdapter {
    public abstract OverlayListenerAdapter getAdRenderer();

    public abstract AdController getAdLoader();

    public abstract AdViewBinder2 getAdConfig();

    public AbstractAdSession() {
        super(2);
    }
}

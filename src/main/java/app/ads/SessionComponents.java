/*
 * Abstract set of session components that passes 2 to the ConfigAdapter constructor. Subclasses
 * supply the factory, serializer, store, keys, cache, dispatcher and metadata.
 */
package app.ads;

public abstract class SessionComponents extends ConfigAdapter
{
    public SessionComponents() {
        super(2);
    }
    
    public abstract Factory getFactory();
    
    public abstract AdViewBinder2 getSerializer();
    
    public abstract InterstitialController getStore();
    
    public abstract KeyProvider getKeys();
    
    public abstract Cache getCache();
    
    public abstract OverlayListenerAdapter getDispatcher();
    
    public abstract PausableRunner getMetadata2();
}

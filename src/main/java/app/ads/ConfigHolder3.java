/*
 * Lazily created holder of a scale value and two handlers. getInstance creates the instance on its
 * first call and returns that same instance afterwards.
 */
package app.ads;

public final class ConfigHolder3
{
    public static ConfigHolder3 instance;
    public float scale;
    public WebViewRegistry secondHandler;
    public VolumeObserver firstHandler;
    
    public ConfigHolder3() {
        this.scale = 0.0f;
    }
    
    public static ConfigHolder3 getInstance() {
        if (ConfigHolder3.instance == null) {
            ConfigHolder3.instance = new ConfigHolder3();
        }
        return ConfigHolder3.instance;
    }
}

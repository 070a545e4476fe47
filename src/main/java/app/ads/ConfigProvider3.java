/*
 * Supplies a SignalsSource to callers through its single method, getConfig.
 */
package app.ads;

public interface ConfigProvider3
{
  SignalsSource getConfig();
}

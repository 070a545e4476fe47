/*
 * Extends AdEventBase with a loaded check, a ready notification and a video-state listener getter.
 */
package app.ads;

public interface AdEventCallback extends AdEventBase {
   boolean isLoaded();

   void notifyReady();

   ForwardingListener getVideoState();
}

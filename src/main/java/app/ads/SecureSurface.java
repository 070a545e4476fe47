/*
 * Surface backed by a texture on a dedicated handler thread, optionally in secure mode.
 * isSecureSupported probes device and EGL support once per process and caches the outcome in
 * static fields under the class lock. newInstance starts the thread, requests the surface and
 * blocks until the thread reports a surface or a failure. release() releases the surface and asks
 * the thread, once, to clean up.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Handler;
import android.view.Surface;

import java.util.Objects;

public final class SecureSurface extends Surface {
   public static boolean secureSupportChecked;
   /**
    * 0 means secure mode is unsupported; 1 or 2 is the support level passed to the handler thread
    * as its flags.
    */
   public static int secureSupportState;
   public final boolean secure;
   public final SurfaceHandlerThread handlerThread;
   public boolean released;

   public static boolean isSecureSupported(Context context) {
      synchronized (SecureSurface.class) {
         // The probe runs only on the first call, and every later call returns the cached answer.
         if (!secureSupportChecked) {
            secureSupportState = 0;
            // Requires API 24 or newer. Below API 26 it also excludes two specific device or
            // manufacturer values and requires a system feature.
            if (ArrayUtil.sdkInt >= 24 && (ArrayUtil.sdkInt >= 26 || !Strings.StringDecoder.decode("").equals(ArrayUtil.device) && !Strings.StringDecoder.decode("").equals(ArrayUtil.manufacturer)) && (ArrayUtil.sdkInt >= 26 || context.getPackageManager().hasSystemFeature(Strings.StringDecoder.decode("")))) {
               // 12373 is EGL_EXTENSIONS, so this reads the default display's extension list.
               String eglExtensions = EGL14.eglQueryString(EGL14.eglGetDisplay(0), 12373);
               if (eglExtensions != null && eglExtensions.contains(Strings.StringDecoder.decode(""))) {
                  eglExtensions = EGL14.eglQueryString(EGL14.eglGetDisplay(0), 12373);
                  // After the first extension is found, a second one selects level 1, and its
                  // absence selects level 2.
                  secureSupportState = eglExtensions != null && eglExtensions.contains(Strings.StringDecoder.decode("")) ? 1 : 2;
               }
            }

            secureSupportChecked = true;
         }

         return secureSupportState != 0;
      }
   }

   public static SecureSurface newInstance(Context context, boolean secure) {
      // Requesting a secure surface on an unsupported device fails here, before any thread is
      // started.
      Assertions.checkState(!secure || isSecureSupported(context));
      SurfaceHandlerThread thread = new SurfaceHandlerThread();
      int flags = secure ? secureSupportState : 0;
      boolean wasInterrupted = false;
      thread.start();
      thread.handler = new Handler(thread.getLooper(), thread);
      thread.textureHelper = new TextureHelper(thread.handler);
      synchronized (thread) {
         // Message 1 starts initialization on the handler thread, with arg1 carrying the secure
         // level or 0.
         thread.handler.obtainMessage(1, flags, 0).sendToTarget();

         // Loops until the handler thread sets a surface, exception or error and notifies on its
         // monitor; this guards against spurious wakeups.
         while (thread.surface == null && thread.initException == null && thread.initError == null) {
            try {
               thread.wait();
            } catch (InterruptedException e) {
               // An interrupt does not abandon the wait, because the result is still needed. The
               // interrupt is only recorded and restored afterwards.
               wasInterrupted = true;
            }
         }
      }

      if (wasInterrupted) {
         Thread.currentThread().interrupt();
      }

      // Failures raised during initialization on the handler thread are rethrown here on the
      // caller's thread, with an exception checked before an error.
      RuntimeException exception = thread.initException;
      if (exception != null) {
         throw exception;
      } else {
         Error error = thread.initError;
         if (error != null) {
            throw error;
         } else {
            SecureSurface surface = thread.surface;
            Objects.requireNonNull(surface);
            return surface;
         }
      }
   }

   @Override
   public final void release() {
      super.release();
      // The released flag is guarded by the handler thread's lock, so repeated or concurrent
      // release calls send message 2 only once.
      synchronized (handlerThread) {
         if (!released) {
            Handler handler = (handlerThread).handler;
            Objects.requireNonNull(handler);
            handler.sendEmptyMessage(2);
            this.released = true;
         }
      }
   }

   public SecureSurface(SurfaceHandlerThread thread, SurfaceTexture surfaceTexture, boolean secure) {
      super(surfaceTexture);
      this.handlerThread = thread;
      this.secure = secure;
   }
}

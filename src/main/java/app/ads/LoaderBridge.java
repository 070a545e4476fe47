/*
 * Sends log events to a ClearcutLogger sink shared through static fields. Every logEvent call
 * blocks on the static ready condition before doing anything. The constructor schedules
 * BridgeInitTask on the client's executor, and logging proceeds only when enabledFlag is true and
 * a sink is set. All failures inside logEvent are swallowed, so logging never throws to its
 * caller.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.ConditionVariable;
import android.os.RemoteException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;
import java.util.Random;

public final class LoaderBridge {
   public static final ConditionVariable ready = new ConditionVariable();
   public static volatile ClearcutLogger logSink = null;
   public static volatile Random randomSource = null;
   public final ClientConfig clientContext;

   public volatile Boolean enabledFlag;

   public LoaderBridge(ClientConfig clientSettings) {
      this.clientContext = clientSettings;
      clientSettings.executor.execute(new BridgeInitTask(this, 0));
   }

   /**
    * Lazy double-checked creation; the volatile field makes the Random created under the class
    * lock visible to other threads.
    */
   public static Random getRandom() {
      if (randomSource != null) {
         return randomSource;
      } else {
         synchronized (LoaderBridge.class) {
            if (randomSource == null) {
               randomSource = new Random();
            }
         }
         return randomSource;
      }
   }

   public final void logEvent(int eventCode, int sessionId, long timestamp, String message, Exception throwable) {
      try {
         // Waits with no timeout until ready is opened, so a call before initialization stalls the
         // calling thread.
         ready.block();
         // While enabledFlag is still null, unboxing throws, the outer catch swallows it, and the
         // event is dropped.
         if (enabledFlag && logSink != null) {
            MessageBuilder2 builder = ClearcutEvent.newBuilder();
            String packageName = clientContext.appContext.getPackageName();
            // ensureMutable is called before every setter on builder.instance.
            builder.ensureMutable();
            ClearcutEvent.setPackageName((ClearcutEvent) builder.instance, packageName);
            builder.ensureMutable();
            ClearcutEvent.setTimestamp((ClearcutEvent) builder.instance, timestamp);
            if (message != null) {
               builder.ensureMutable();
               ClearcutEvent.setMessage((ClearcutEvent) builder.instance, message);
            }

            if (throwable != null) {
               // The full stack trace text and the exception's fully qualified class name are both
               // attached to the event.
               StringWriter sw = new StringWriter();
               PrintWriter pw = new PrintWriter(sw);
               throwable.printStackTrace(pw);
               String stackTraceString = sw.toString();
               builder.ensureMutable();
               ClearcutEvent.setStackTrace((ClearcutEvent) builder.instance, stackTraceString);
               String simpleName = throwable.getClass().getName();
               builder.ensureMutable();
               ClearcutEvent.setExceptionClass((ClearcutEvent) builder.instance, simpleName);
            }

            ClearcutLogger sink = logSink;
            byte[] byteArray = ((ClearcutEvent) builder.build()).toByteArray();
            Objects.requireNonNull(sink);
            // -1 is mapped to session 0 before the id is sent.
            if (sessionId == -1) {
               sessionId = 0;
            }

            try {
               // When the sink is not connected, the built payload is dropped without sending.
               if (sink.connected) {
                  sink.service.setPayload(byteArray);
                  sink.service.setSessionId(sessionId);
                  sink.service.setEventCode(eventCode);
                  // Payload, session id and event code are set before finish(), and zzf() is
                  // called last.
                  sink.service.finish();
                  sink.service.zzf();
               }
            } catch (RemoteException remoteException) {
               Strings.StringDecoder.decode("");
               Strings.StringDecoder.decode("");
            }
         }
      } catch (Exception ignored) {
      }

   }
}

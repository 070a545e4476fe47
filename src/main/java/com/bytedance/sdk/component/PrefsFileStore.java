/*
 * A key-value store backed by java.util.Properties, with one instance per file in the app's files
 * directory and a SharedPreferences.Editor that stages changes. Building an instance starts an
 * asynchronous load on the configured executor or on a new thread, and every read and every
 * commitEdits waits on loadLock until it finishes. Editors fold their staged changes into the
 * in-memory Properties, raise sequence when something changed, and pass a WriteRequest to
 * dispatchWrite, which writes on the calling thread or through HandlerRunner. writeStateInternal
 * moves the old file to a backup before writing and deletes the backup afterwards, so load can
 * restore it after an interrupted write. pendingCount counts writes not yet finished, so that
 * commitEdits copies the map instead of changing one that is still being written.
 */
package com.bytedance.sdk.component;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class PrefsFileStore {
   /**
    * Maps each File to its single shared store; getInstance reads and fills it under the class
    * lock.
    */
   private static ArrayMap<File,PrefsFileStore> instances;
   /**
    * Gives repeated lookups of a name the same File object, which is then the key into instances.
    */
   private static ArrayMap<String,File> fileCache;
   /**
    * Read once in each constructor; while it is null, every new store loads on its own new thread.
    */
   private static ExecutorService executor;

   private static boolean debug;

   /**
    * Guards loaded, properties, pendingCount and sequence; it is also the monitor that awaitLoaded
    * waits on and load notifies.
    */
   private final Object loadLock = new Object();
   /**
    * Serialises writing of the file; dispatchWrite's task holds it for the whole of
    * writeStateInternal.
    */
   private final Object writeLock = new Object();

   private final File file;
   private final File backupFile;

   /**
    * Values are always strings, because commitEdits stores String.valueOf of each value; load or
    * commitEdits replaces the object as a whole.
    */
   private Properties properties = new Properties();
   private volatile boolean loaded = false;
   /**
    * Number of WriteRequests made by commitEdits whose write task has not yet finished; it is
    * raised in commitEdits and lowered after writeStateInternal returns.
    */
   private int pendingCount = 0;
   /**
    * Raised by one only when an edit actually changed the map, so it counts distinct states.
    */
   private long sequence;
   /**
    * Sequence of the last request written to disk; writeStateInternal skips requests that are not
    * newer than this.
    */
   private long committedSequence;

   private PrefsFileStore(File file) {
      this.file = file;
      this.backupFile = getBackupFile(file);
      synchronized (this.loadLock) {
         this.loaded = false;
      }

      // Loading runs off the constructing thread, so getInstance returns at once and the first
      // read blocks in awaitLoaded until the load is done.
      Executor executor = PrefsFileStore.executor;
      if (executor == null) {
         (new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
               PrefsFileStore.this.load();
            }
         }).start();
      } else {
         executor.execute(new Runnable() {
            @Override
            public void run() {
               PrefsFileStore.this.load();
            }
         });
      }

   }

   /**
    * Derives the backup path by adding a fixed suffix to the file path; load and
    * writeStateInternal both rely on this same path.
    */
   public static File getBackupFile(File file) {
      return new File(file.getPath() + StringDecoder.decode(""));
   }

   /**
    * After the first successful pass, a second call does nothing, so the constructor's load and
    * any direct call cannot load twice.
    */
   public void load() {
      synchronized(this.loadLock) {
         if (this.loaded) {
            if (debug) {
               StringDecoder.decode("");
               StringDecoder.decode("");
            }

         } else {
            // a leftover backup means the last write did not finish, so it replaces the file
            if (this.backupFile.exists()) {
               this.file.delete();
               this.backupFile.renameTo(this.file);
            }

            if (debug) {
               StringDecoder.decode("");
               StringDecoder.decode("");
               this.file.getAbsolutePath();
               StringDecoder.decode("");
               this.file.exists();
            }

            // A missing file is not an error: properties stays empty and the store is still marked
            // loaded.
            if (this.file.exists()) {
               Properties properties = new Properties();
               FileInputStream stream = null;

               try {
                  stream = new FileInputStream(this.file);
                  properties.load(stream);
                  if (debug) {
                     StringDecoder.decode("");
                     StringDecoder.decode("");
                     properties.size();
                     StringDecoder.decode("");
                     this.file.getAbsolutePath();
                  }

                  // A file that parses to nothing leaves the current properties object in place
                  // instead of swapping in an empty one.
                  if (!properties.isEmpty()) {
                     this.properties = properties;
                  }
               } catch (Exception e) {
                  // A read error is swallowed and the partly filled local map is discarded;
                  // loading still completes below, so waiting readers are released.
                  StringDecoder.decode("");
                  StringDecoder.decode("");
               } finally {
                  if (stream != null) {
                     try {
                        stream.close();
                     } catch (Throwable e) {
                        StringDecoder.decode("");
                        e.getMessage();
                     }
                  }

               }
            }

            this.loaded = true;
            // Wakes every thread blocked in awaitLoaded, and each one then sees loaded as true.
            this.loadLock.notifyAll();
         }
      }
   }

   /**
    * The caller must hold loadLock, because wait needs that monitor. An interrupt is ignored and
    * waiting simply resumes.
    */
   private void awaitLoaded() {
      while(!this.loaded) {
         try {
            this.loadLock.wait();
         } catch (InterruptedException e) {
         }
      }

   }

   /**
    * Affects only stores constructed afterwards, since each constructor reads executor once.
    */
   public static ExecutorService setExecutor(ExecutorService executor) {
      PrefsFileStore.executor = executor;
      return executor;
   }

   public PrefsFileStore.EditorImpl edit() {
      return new PrefsFileStore.EditorImpl();
   }

   /**
    * An empty or null name is replaced by a fixed default name. The same name always maps to the
    * same File and therefore to the same instance, so every caller shares one in-memory state.
    */
   public static PrefsFileStore getInstance(Context context, String prefsName) {
      if (TextUtils.isEmpty(prefsName)) {
         prefsName = StringDecoder.decode("");
      }

      File file;
      synchronized(PrefsFileStore.class) {
         if (fileCache == null) {
            fileCache = new ArrayMap<>();
         }

         file = fileCache.get(prefsName);
         if (file == null) {
            file = new File(context.getFilesDir(), prefsName);
            fileCache.put(prefsName, file);
         }
      }

      synchronized(PrefsFileStore.class) {
         if (instances == null) {
            instances = new ArrayMap<>();
         }

         PrefsFileStore sp = instances.get(file);
         if (sp == null) {
            sp = new PrefsFileStore(file);
            instances.put(file, sp);
         }

         return sp;
      }
   }

   /**
    * An empty key returns the default without waiting for the load; every other key blocks until
    * loading is done.
    */
   public String getString(String key, String defaultValue) {
      if (TextUtils.isEmpty(key)) {
         return defaultValue;
      } else {
         String value;
         synchronized(this.loadLock) {
            this.awaitLoaded();
            value = this.properties.getProperty(key, defaultValue);
         }

         return value;
      }
   }

   /**
    * Values are stored as text and parsed on each read. For example, a stored "42" gives 42, while
    * "4.5" or "abc" throws NumberFormatException and yields defaultValue.
    */
   public int getInt(String key, int defaultValue) {
      if (TextUtils.isEmpty(key)) {
         return defaultValue;
      } else {
         int value;
         synchronized(this.loadLock) {
            try {
               this.awaitLoaded();
               value = Integer.parseInt(this.properties.getProperty(key, String.valueOf(defaultValue)));
            } catch (NumberFormatException e) {
               StringDecoder.decode("");
               e.getMessage();
               return defaultValue;
            }
         }

         return value;
      }
   }

   /**
    * Parsed the same way as getInt; text such as "12.0" is not a valid long and returns the
    * default.
    */
   public long getLong(String key, long defaultValue) {
      if (TextUtils.isEmpty(key)) {
         return defaultValue;
      } else {
         long value;
         synchronized(this.loadLock) {
            try {
               this.awaitLoaded();
               value = Long.parseLong(this.properties.getProperty(key, String.valueOf(defaultValue)));
            } catch (NumberFormatException e) {
               StringDecoder.decode("");
               e.getMessage();
               return defaultValue;
            }
         }

         return value;
      }
   }

   /**
    * Float.parseFloat also accepts integer text, so a value stored by putInt as "3" reads back as
    * 3.0.
    */
   public float getFloat(String key, float defaultValue) {
      if (TextUtils.isEmpty(key)) {
         return defaultValue;
      } else {
         float value;
         synchronized(this.loadLock) {
            try {
               this.awaitLoaded();
               value = Float.parseFloat(this.properties.getProperty(key, String.valueOf(defaultValue)));
            } catch (NumberFormatException e) {
               StringDecoder.decode("");
               e.getMessage();
               return defaultValue;
            }
         }

         return value;
      }
   }

   /**
    * Boolean.parseBoolean gives true only for "true", in any case, and false for any other present
    * value; for example, a stored "1" reads as false, not as the default.
    */
   public boolean getBoolean(String key, boolean defaultValue) {
      if (TextUtils.isEmpty(key)) {
         return defaultValue;
      } else {
         boolean value;
         synchronized(this.loadLock) {
            try {
               this.awaitLoaded();
               value = Boolean.parseBoolean(this.properties.getProperty(key, String.valueOf(defaultValue)));
            } catch (NumberFormatException e) {
               StringDecoder.decode("");
               e.getMessage();
               return defaultValue;
            }
         }

         return value;
      }
   }

   /**
    * Waits for the load like the getters; a null key makes Hashtable.containsKey throw
    * NullPointerException.
    */
   public boolean contains(String key) {
      synchronized(this.loadLock) {
         try {
            this.awaitLoaded();
            return this.properties.containsKey(key);
         } catch (NumberFormatException e) {
            StringDecoder.decode("");
            e.getMessage();
            return false;
         }
      }
   }

   /**
    * The write task holds writeLock while writing and then lowers pendingCount under loadLock,
    * which marks this request as finished for commitEdits and for later commits.
    */
   private void dispatchWrite(final PrefsFileStore.WriteRequest request, final boolean sync) {
      final Runnable run = new Runnable() {
         @Override
         public void run() {
            synchronized(PrefsFileStore.this.writeLock) {
               PrefsFileStore.this.writeStateInternal(request, sync);
            }

            synchronized(PrefsFileStore.this.loadLock) {
               PrefsFileStore.this.pendingCount = PrefsFileStore.this.pendingCount - 1;
            }
         }
      };
      // Only a commit may write inline. commitEdits has already counted this request, so a
      // pendingCount of exactly 1 means no earlier write is queued or running.
      if (sync) {
         boolean onlyPending;
         synchronized(this.loadLock) {
            onlyPending = this.pendingCount == 1;
         }

         // a commit with no other write pending runs on the calling thread
         if (onlyPending) {
            run.run();
            return;
         }
      }

      // Posting keeps this write behind earlier queued ones. An apply is posted with the delay so
      // that close applies share a drain, while a waiting commit is posted without it, and that
      // drain also runs any earlier delayed applies first.
      HandlerRunner.post(run, !sync);
   }

   private void writeStateInternal(PrefsFileStore.WriteRequest request, boolean sync) {
      if (debug) {
         System.currentTimeMillis();
      }

      // When no file exists yet, the sequence checks and the backup step are skipped, and the
      // request is always written.
      boolean needWriteBackup = this.file.exists();
      if (debug) {
         System.currentTimeMillis();
      }

      if (needWriteBackup) {
         boolean mustWrite;
         // For example, two applies get sequence 6 and 7; by the time the write of 6 runs,
         // sequence is already 7, so it is skipped and only the newer state is written. A request
         // not newer than committedSequence, such as an unchanged edit, is also skipped.
         if (this.committedSequence < request.sequence) {
            if (sync) {
               mustWrite = true;
            } else {
               // an apply is only written if no newer edit has been made since
               synchronized(this.loadLock) {
                  mustWrite = this.sequence == request.sequence;
               }
            }
         } else {
            mustWrite = false;
         }

         if (!mustWrite) {
            // A skipped request still counts as committed, so commit returns true although nothing
            // was written.
            request.complete(false, true);
            return;
         }

         boolean backupExists = this.backupFile.exists();
         if (debug) {
            System.currentTimeMillis();
         }

         // With no backup, the current file becomes the backup. If a backup is already there, it
         // is left from a failed write and stays as the good copy, while the current file is
         // deleted.
         if (!backupExists) {
            if (!this.file.renameTo(this.backupFile)) {
               StringDecoder.decode("");
               StringDecoder.decode("");
               Objects.toString(this.file);
               StringDecoder.decode("");
               Objects.toString(this.backupFile);
               // If the file cannot be moved aside, nothing is written and commit reports false.
               request.complete(false, false);
               return;
            }
         } else {
            this.file.delete();
         }
      }

      try {
         // Monitors are re-entrant, so taking writeLock again here works even though
         // dispatchWrite's task already holds it.
         synchronized(this.writeLock) {
            FileOutputStream stream = null;
            try {
               stream = new FileOutputStream(this.file);
               if (debug) {
                  System.currentTimeMillis();
               }

               // Writes the whole snapshot in Properties text format with no comment of its own.
               request.properties.store(stream, null);
               if (debug) {
                  StringDecoder.decode("");
                  StringDecoder.decode("");
                  Objects.toString(request.properties);
                  StringDecoder.decode("");
                  StringDecoder.decode("");
                  this.file.getAbsolutePath();
                  StringDecoder.decode("");
               }
            } catch (Exception e) {
               // The backup is left in place after a failed write, so the next load restores the
               // previous contents.
               StringDecoder.decode("");
               StringDecoder.decode("");
               request.complete(false, false);
               return;
            } finally {
               if (stream != null) {
                  try {
                     stream.close();
                  } catch (Throwable e) {
                     StringDecoder.decode("");
                     e.getMessage();
                  }
               }
            }
         }

         if (debug) {
            System.currentTimeMillis();
         }

         // The backup is deleted only after the stream has been written and closed, which marks
         // the new file as complete.
         this.backupFile.delete();
         if (debug) {
            System.currentTimeMillis();
         }

         // Updated while writeLock is held, which serialises all writers that compare against it.
         this.committedSequence = request.sequence;
         request.complete(true, true);
         if (debug) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
            StringDecoder.decode("");
         }
      } catch (Throwable e) {
         // Removes a possibly partial file; any backup stays for load to restore.
         StringDecoder.decode("");
         StringDecoder.decode("");
         if (this.file.exists() && !this.file.delete()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Objects.toString(this.file);
         }

         request.complete(false, false);
      }

   }

   public static boolean isDebug() {
      return debug;
   }

   /**
    * Static entry point that only forwards to setExecutor, for callers that install the executor
    * once at startup.
    */
   public static class ExecutorInstaller {
      public static void install(ExecutorService executor) {
         PrefsFileStore.setExecutor(executor);
      }
   }

   /**
    * Carries one edited state and its sequence to the writer. complete records the outcome and
    * releases doneLatch, on which commit waits; wasWritten is true only when the file was
    * rewritten.
    */
   public static class WriteRequest {
      public final CountDownLatch doneLatch;
      public final Properties properties;
      public final long sequence;
      public boolean wasWritten;
      public volatile boolean committed;

      private WriteRequest(long sequence, Properties properties) {
         this.doneLatch = new CountDownLatch(1);
         this.committed = false;
         this.wasWritten = false;
         this.sequence = sequence;
         this.properties = properties;
      }

      public void complete(boolean wasWritten, boolean committed) {
         this.wasWritten = wasWritten;
         this.committed = committed;
         this.doneLatch.countDown();
      }
   }

   /**
    * Stages puts, removes and a clear in its own map under editLock. Readers see nothing until
    * apply or commit folds them into the store, and each editor stages its own changes.
    */
   public class EditorImpl implements SharedPreferences.Editor {
      private final Map<String, Object> pendingValues;
      private boolean clearRequested;
      private final Object editLock;

      public EditorImpl() {
         this.editLock = new Object();
         this.pendingValues = new HashMap<>();
         this.clearRequested = false;
      }

      /**
       * Stage methods keep the raw value; conversion to text happens later in commitEdits, and a
       * later stage for the same key replaces the earlier one.
       */
      public PrefsFileStore.EditorImpl stageInt(String key, int value) {
         synchronized(this.editLock) {
            this.pendingValues.put(key, value);
            return this;
         }
      }

      public PrefsFileStore.EditorImpl stageLong(String key, long value) {
         synchronized(this.editLock) {
            this.pendingValues.put(key, value);
            return this;
         }
      }

      public PrefsFileStore.EditorImpl stageFloat(String key, float value) {
         synchronized(this.editLock) {
            this.pendingValues.put(key, value);
            return this;
         }
      }

      public PrefsFileStore.EditorImpl stageString(String key, @Nullable String value) {
         synchronized(this.editLock) {
            this.pendingValues.put(key, value);
            return this;
         }
      }

      public PrefsFileStore.EditorImpl stageBoolean(String key, boolean value) {
         synchronized(this.editLock) {
            this.pendingValues.put(key, value);
            return this;
         }
      }

      /**
       * The set is copied so later changes by the caller do not reach the staged value; at commit
       * the copy is stored as its toString text.
       */
      public PrefsFileStore.EditorImpl stageStringSet(String key, @Nullable Set<String> values) {
         synchronized(this.editLock) {
            Object copy;
            if (values == null) {
               copy = null;
            } else {
               copy = new HashSet<>(values);
            }

            this.pendingValues.put(key, copy);
            return this;
         }
      }

      // the editor itself marks a key for removal
      public PrefsFileStore.EditorImpl stageRemove(String key) {
         synchronized(this.editLock) {
            // commitEdits treats this marker by identity, exactly like null, so putString(key,
            // null) removes the key as well.
            this.pendingValues.put(key, this);
            return this;
         }
      }

      /**
       * The clear is applied before all staged puts, whatever the call order, so put("a") followed
       * by clear() still leaves "a" in the store.
       */
      public PrefsFileStore.EditorImpl stageClear() {
         synchronized(this.editLock) {
            this.clearRequested = true;
            return this;
         }
      }

      /**
       * Waits for the load, folds the staged changes into the live map under loadLock, and returns
       * a request for that state; the editor is empty afterwards and can be reused.
       */
      private PrefsFileStore.WriteRequest commitEdits() {
         Properties stateSnapshot;
         long requestSequence;
         synchronized(PrefsFileStore.this.loadLock) {
            PrefsFileStore.this.awaitLoaded();
            // copy before changing while an earlier write still holds the current properties
            if (PrefsFileStore.this.pendingCount > 0) {
               stateSnapshot = new Properties();
               stateSnapshot.putAll(PrefsFileStore.this.properties);
               PrefsFileStore.this.properties = stateSnapshot;
            }

            // From here the snapshot is the live map itself, and raising pendingCount marks it as
            // owned by an outstanding write.
            stateSnapshot = PrefsFileStore.this.properties;
            PrefsFileStore.this.pendingCount = PrefsFileStore.this.pendingCount + 1;
            synchronized(this.editLock) {
               boolean modified = false;
               if (this.clearRequested) {
                  // A clear counts as a change only when the map held something.
                  modified = !stateSnapshot.isEmpty();
                  stateSnapshot.clear();
                  this.clearRequested = false;
               }

               for (Map.Entry<String, Object> entry : this.pendingValues.entrySet()) {
                  String key = entry.getKey();
                  Object value = entry.getValue();
                  // A null or remove marker deletes the key, and an absent key is no change.
                  if (value == this || value == null) {
                     if (!stateSnapshot.containsKey(key)) {
                        continue;
                     }

                     stateSnapshot.remove(key);
                     modified = true;
                     continue;
                  }

                  if (stateSnapshot.containsKey(key)) {
                     // An equal text value is not a change; for example, a stored "5" followed by
                     // putInt(key, 5) leaves both modified and sequence unchanged.
                     if (stateSnapshot.get(key) != null && stateSnapshot.get(key).equals(String.valueOf(value))) {
                        continue;
                     }
                  }

                  stateSnapshot.put(key, String.valueOf(value));
                  modified = true;
               }

               this.pendingValues.clear();
               if (modified) {
                  // Only a real change advances sequence, so an edit that changes nothing carries
                  // the current sequence and its write is skipped once that sequence is on disk.
                  PrefsFileStore.this.sequence = PrefsFileStore.this.sequence + 1L;
               }

               requestSequence = PrefsFileStore.this.sequence;
            }
         }

         // The request shares the live Properties object; a later commitEdits copies it while
         // pendingCount is above zero, so this state stays as written.
         return new WriteRequest(requestSequence, stateSnapshot);
      }

      @Override
      public void apply() {
         PrefsFileStore.WriteRequest request = this.commitEdits();
         PrefsFileStore.this.dispatchWrite(request, false);
      }

      @Override
      public boolean commit() {
         if (PrefsFileStore.isDebug()) {
            System.currentTimeMillis();
         }

         PrefsFileStore.WriteRequest request = this.commitEdits();
         PrefsFileStore.this.dispatchWrite(request, true);

         try {
            request.doneLatch.await();
         } catch (InterruptedException e) {
            if (PrefsFileStore.isDebug()) {
               StringDecoder.decode("");
               PrefsFileStore.this.file.getName();
               StringDecoder.decode("");
               long requestSequence = request.sequence;
               StringDecoder.decode("");
               System.currentTimeMillis();
               StringDecoder.decode("");
            }

            return false;
         } catch (Throwable e) {
            if (PrefsFileStore.isDebug()) {
               StringDecoder.decode("");
               PrefsFileStore.this.file.getName();
               StringDecoder.decode("");
               long requestSequence = request.sequence;
               StringDecoder.decode("");
               System.currentTimeMillis();
               StringDecoder.decode("");
            }

            throw e;
         }

         if (PrefsFileStore.isDebug()) {
            StringDecoder.decode("");
            PrefsFileStore.this.file.getName();
            StringDecoder.decode("");
            StringDecoder.decode("");
            System.currentTimeMillis();
            StringDecoder.decode("");
         }

         // True when written or skipped as already on disk; false when the backup rename or the
         // write failed.
         return request.committed;
      }

      @Override
      public SharedPreferences.Editor putString(String key, @Nullable String value) {
         return this.stageString(key, value);
      }

      @Override
      public SharedPreferences.Editor putStringSet(String key, @Nullable Set set) {
         return this.stageStringSet(key, set);
      }

      @Override
      public SharedPreferences.Editor putInt(String key, int value) {
         return this.stageInt(key, value);
      }

      @Override
      public SharedPreferences.Editor putLong(String key, long value) {
         return this.stageLong(key, value);
      }

      @Override
      public SharedPreferences.Editor putFloat(String key, float value) {
         return this.stageFloat(key, value);
      }

      @Override
      public SharedPreferences.Editor putBoolean(String key, boolean value) {
         return this.stageBoolean(key, value);
      }

      @Override
      public SharedPreferences.Editor remove(String key) {
         return this.stageRemove(key);
      }

      @Override
      public SharedPreferences.Editor clear() {
         return this.stageClear();
      }
   }
}

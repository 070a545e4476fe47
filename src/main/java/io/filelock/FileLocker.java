/*
 * Serialises work on a name inside the process and, when asked, across processes through a file
 * lock. Every instance built with the same name shares one ReentrantLock from the static LOCK_KEYS
 * map, so acquire blocks while another holder of that name has it. Each acquire must be matched by
 * unlock on the same thread. unlock releases the reentrant lock and closes any channel opened for
 * the file lock.
 */
package io.filelock;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import Logger2.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLocker {

    public final boolean exclusive;

    @Nullable
    public final File lockFile;

    @NonNull
    @SuppressLint("SyntheticAccessor")
    public final Lock lock;

    @Nullable
    public FileChannel channel;

    public FileLocker(final @NonNull String name, final @Nullable File lockDir, final boolean exclusive) {
        super();
        BarcodeHelper.decode("");
        this.exclusive = exclusive;
        // Without a lock directory there is no lock file, and a later acquire(true) takes only the
        // in-process lock.
        this.lockFile = lockDir != null ? new File(lockDir, com.anythink.basead.click.SXt7_2.A("", Base64Encoder.encode(name))) : null;
        // 尝试从LOCK_KEYS获取已存在的Lock实例
        synchronized (LOCK_KEYS) {
            Lock existing = LOCK_KEYS.get(name);
            if (existing == null) {
                existing = new ReentrantLock();
                LOCK_KEYS.put(name, existing);
            }
            lock = existing;
        }
    }

    public final void unlock() {
        try {
            // Closing the channel releases the file lock. An IO failure here is ignored, and the
            // in-process lock is still released.
            if (channel != null) channel.close();
        } catch (IOException e) {

        }
        lock.unlock();
    }

    public final void acquire(final boolean lockOut) {
        lock.lock();
        if (lockOut)
            try {
                if (lockFile == null) throw new IOException(BarcodeHelper.decode(""));
                final File parentFile = lockFile.getParentFile();
                if (parentFile != null) parentFile.mkdirs();

                final FileOutputStream stream = new FileOutputStream(lockFile);
                final FileChannel channel = stream.getChannel();
                // This blocks until no other process holds a lock on this file.
                channel.lock();

                this.channel = channel;
            } catch (IOException e) {
                // On failure the in-process lock stays held, so the caller still has to call
                // unlock.
                channel = null;
                BarcodeHelper.decode("");
            }
    }

    static {
        BarcodeHelper.decode("");
    }

    public static final LockToken LOCK_TOKEN = new LockToken();

    /**
     * Entries are never removed, so the map keeps one lock for each distinct name for the life of
     * the process.
     */
    public static final HashMap<String, Lock> LOCK_KEYS = new HashMap<>();

    public static final class LockToken {
    }
}

/*
 * Creates the cache directory tree on disk and records which directory belongs to each CacheType.
 * init stores one shared instance built around a DirectoryTree. prepare gets the root CacheNode
 * from that tree, and prepareDirectory walks it depth first, creating each directory under its
 * parent's directory and recording a Slot of type and file. getFile and getFilePath look a type up
 * in the singleton's slots, so they return null until init and a successful prepare have run for
 * that type.
 */
package com.anythink.expressad.foundation.download;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CacheManager {

    private static final String tag = StringDecoder.decode("");

    private static CacheManager instance = null;

    private DirectoryTree source;

    /**
     * Slots are kept in the order their directories were created, so a type registered twice
     * resolves to the first one.
     */
    private ArrayList<Slot> entries;

    public static final class Slot {
        public CacheType key;

        public File file;

        public Slot(CacheType type, File file) {
            this.key = type;
            this.file = file;
        }
    }

    private CacheManager(DirectoryTree tree) {
        this.source = tree;

        entries = new ArrayList<Slot>();
    }

    public static synchronized void init(DirectoryTree tree) {
        // Only the first init takes effect, and later calls with another tree are ignored.
        if (instance == null) {
            instance = new CacheManager(tree);
        }
    }

    public static String getFilePath(CacheType key) {
        File file = getFile(key);
        return file != null ? file.getAbsolutePath() : null;
    }


    public final boolean prepare() {
        return this.prepareDirectory(source.buildTree());
    }


    /**
     * 获取CacheManager单例
     */
    public synchronized static CacheManager getInstance() {
        if (instance == null && SdkConfig.getInstance().getAppContext() != null) {
            StorageUtil.initPaths(SdkConfig.getInstance().getAppContext());
        }
        if (instance == null) {
            StringDecoder.decode("");
        }
        // Can still be null here if init has not run.
        return instance;
    }

    /**
     * 获取标识Key对应的文件目录
     */
    public static File getFile(CacheType key) {
        File file = null;
        try {
            if (getInstance() != null
                    && getInstance().entries != null
                    && getInstance().entries.size() > 0) {
                Iterator<Slot> it = getInstance().entries.iterator();

                while (it.hasNext()) {
                    Slot item = it.next();
                    // The first matching slot wins, and any Throwable during the scan gives null.
                    if (item.key.equals(key)) {
                        file = item.file;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return file;
    }

    /**
     * 准备矩阵对应的文件目录
     */
    private boolean prepareDirectory(CacheNode node) {
        String path;

        // Parents are registered before their children, which lets a child find its parent's
        // directory through getFile. The root's name is used as the whole path.
        CacheNode parent = node.getParent();
        if (parent == null) {
            path = node.getName();
        } else {
            File file = getFile(parent.getType());
            if (file == null) {
                return false;
            }

            path = file.getAbsolutePath() + File.separator + node.getName();
        }

        File file = new File(path);
        // An existing directory is reused. On failure the walk stops and returns false, but slots
        // already added stay in entries.
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }

        entries.add(new Slot(node.getType(), file));

        Collection<CacheNode> list = node.getChildren();
        if (list != null) {
            for (CacheNode item : list) {
                if (!this.prepareDirectory(item)) {
                    return false;
                }
            }
        }
        return true;
    }
}

/*
 * Keeps a process-wide record of cache directories. init stores a DirectoryTree in the single
 * instance, and ensureDirectories walks that tree from its root, creating each folder on disk and
 * recording it as a type-to-File entry. getDirectory and getPath look those entries up by type.
 * They return null until init has run and ensureDirectories has reached that node. When no
 * instance exists yet, getInstance may call StorageInit.init.
 */
package com.mbridge.msdk.foundation.same.directory;

import app.datamatrix.BarcodeHelper;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.StorageInit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 缓存目录管理器：按目录树创建并记录各类目录
 */
public final class DirectoryManager {

    /**
     * 封装每一个CacheConstants与File路径的信息
     */
    public static final class DirectoryEntry {
        /**
         * 目录枚举分类
         */
        public CacheConstants type;
        /**
         * 该类目录对应的文件
         */
        public File dir;

        public DirectoryEntry(CacheConstants type, File dir) {
            this.type = type;
            this.dir = dir;
        }
    }

    private DirectoryTree tree;
    /**
     * Filled in tree order, each parent before its children, by createDirectories. Lookups scan it
     * linearly, and the first entry with a matching type wins.
     */
    private ArrayList<DirectoryEntry> entries;

    private static DirectoryManager instance;

    private DirectoryManager(DirectoryTree tree) {
        this.tree = tree;
        this.entries = new ArrayList<>();
    }

    /**
     * Only the first call creates the instance; later trees are ignored.
     */
    public static synchronized void init(DirectoryTree tree) {
        if (null == instance) {
            instance = new DirectoryManager(tree);
        }
    }

    public static String getPath(CacheConstants type) {
        File dir = getDirectory(type);
        if (null != dir) {
            return dir.getAbsolutePath();
        }
        return null;
    }
    public static synchronized DirectoryManager getInstance() {
        // Once StorageInit.init has run, instance is checked again. The method can still return
        // null, so callers must handle that.
        if (instance == null && AppInfoManager.getInstance().getContext() != null ) {
            StorageInit.init(AppInfoManager.getInstance().getContext());
        }
        if(instance == null){
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        return instance;
    }

    public static File getDirectory(CacheConstants type) {
        try {
            // Each getInstance call takes the class lock. A missing instance or an empty entry
            // list yields null, and so does any Throwable, which is logged.
            if (getInstance() != null && getInstance().entries != null && getInstance().entries.size() > 0) {
                for (DirectoryEntry entry : getInstance().entries) {
                    if (entry.type.equals(type)) {
                        return entry.dir;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.e(BarcodeHelper.decode(""), e.getMessage(), e);
        }
        return null;
    }

    public final boolean ensureDirectories() {
        return createDirectories(tree.getRoot());
    }

    /**
     * 按目录树递归创建缓存目录：任一目录创建失败即返回false，其下的子目录不再创建。
     */
    private boolean createDirectories(DirectoryNode node) {
        String path = null;
        // The root has no parent, so its name is used as the entire path rather than being joined
        // to another directory.
        if (null == node.getParent()) {
            path = node.getName();
        } else {
            // The parent's folder is found by its type in entries. This works only because the
            // parent was recorded before recursion reached this child.
            File parentDir = getDirectory(node.getParent().getType());
            if (null == parentDir) {
                return false;
            }
            // 带文件分割符号
            path = parentDir.getAbsolutePath() + File.separator + node.getName();
        }
        boolean result = true;
        File dir = new File(path);
        // A folder that already exists counts as success. mkdirs also creates any missing
        // intermediate folders.
        if (!dir.exists()) {
            result = dir.mkdirs();
        }
        if (!result) {
            return false;
        }
        // The entry is recorded before recursing, so that children can resolve their parent path
        // through getDirectory.
        entries.add(new DirectoryEntry(node.getType(), dir));

        Collection<DirectoryNode> children = node.getChildren();
        if (null != children) {
            for (DirectoryNode child : children) {
                // The first failure stops the whole walk. Later siblings and their subtrees are
                // not created, but entries added so far stay in the list.
                if (!createDirectories(child)) {
                    return false;
                }
            }
        }
        return true;
    }
}

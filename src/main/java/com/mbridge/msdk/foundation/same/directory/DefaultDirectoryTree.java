/*
 * Defines the fixed set of cache directories under the root. The base DirectoryTree constructor
 * calls buildTree, which returns the top-level nodes; some of those nodes carry children added
 * with addChild. DirectoryManager later walks these nodes to create one folder for each. Each node
 * name comes from BarcodeHelper.decode.
 */
package com.mbridge.msdk.foundation.same.directory;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * MBridge 组件缓存目录树：SDK内部默认实现
 */
public final class DefaultDirectoryTree extends DirectoryTree {

    public DefaultDirectoryTree(String rootName) {
        super(rootName);
    }

    @Override
    public final List<DirectoryNode> buildTree() {
        // Only the root's direct children go into this list; nested nodes are reached through the
        // parent returned by addNode.
        ArrayList<DirectoryNode> nodes = new ArrayList<>();
        //根节点以外的所有节点都在这里构建
        addNode(nodes, CacheConstants.LEADING_LEAF, BarcodeHelper.decode(""));
        addNode(nodes, CacheConstants.SINGLE_GROUP, BarcodeHelper.decode("")).addChild(CacheConstants.SINGLE_GROUP_ITEM, BarcodeHelper.decode(""));
        DirectoryNode splash = addNode(nodes, CacheConstants.MULTI_GROUP, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_FIRST, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_SECOND, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_THIRD, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_FOURTH, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_FIFTH, BarcodeHelper.decode(""));
        splash.addChild(CacheConstants.MULTI_GROUP_SIXTH, BarcodeHelper.decode(""));
        addNode(nodes, CacheConstants.REPEATED_LEAF, BarcodeHelper.decode(""));
        addNode(nodes, CacheConstants.TRAILING_LEAF, BarcodeHelper.decode(""));
        // REPEATED_LEAF is added a second time, so two top-level nodes share one type. Both get a
        // DirectoryEntry, and DirectoryManager.getDirectory returns the first one recorded.
        addNode(nodes, CacheConstants.REPEATED_LEAF, BarcodeHelper.decode(""));
        return nodes;
    }
}

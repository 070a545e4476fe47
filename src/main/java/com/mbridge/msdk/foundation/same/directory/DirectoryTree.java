/*
 * Base class for a cache directory layout. The constructor makes a ROOT-typed node with the given
 * name, then calls the subclass's buildTree and attaches the returned nodes as the root's
 * children. Subclasses use addNode to create and collect each top-level node.
 */
package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务自定义缓存目录树
 */
public abstract class DirectoryTree {

    public DirectoryNode root;

    public DirectoryTree(String rootName) {
        root = new DirectoryNode();
        root.setName(rootName);
        root.setType(CacheConstants.ROOT);
        // buildTree runs inside this constructor, before any subclass field initializers, so
        // implementations must not rely on their own instance fields.
        List<DirectoryNode> nodes = buildTree();
        // A null or empty list leaves the root without children.
        if (null != nodes && nodes.size() > 0) {
            root.setChildren(nodes);
        }
    }

    /**
     * 业务实现该方法定义缓存目录树
     */
    public abstract List<DirectoryNode> buildTree();

    /**
     * 获取目录树根节点
     */
    public final DirectoryNode getRoot() {
        return this.root;
    }

    /**
     * 创建一个节点并添加到列表中
     */
    public final DirectoryNode addNode(ArrayList<DirectoryNode> nodes, CacheConstants type, String name) {
        DirectoryNode node = new DirectoryNode();
        node.setType(type);
        node.setName(name);
        nodes.add(node);
        return node;
    }

}

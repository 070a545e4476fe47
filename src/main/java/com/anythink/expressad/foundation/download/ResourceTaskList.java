/*
 * A DirectoryTree that lists the resource cache's nodes: six top-level entries, two of which have
 * children, each named by one of the constants and tagged with a CacheType.
 */
package com.anythink.expressad.foundation.download;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.List;

public final class ResourceTaskList extends DirectoryTree {

    private static final String constantOne = StringDecoder.decode("");

    private static final String constantTwo = StringDecoder.decode("");

    private static final String constantThree = StringDecoder.decode("");

    private static final String constantFour = StringDecoder.decode("");

    private static final String constantFive = StringDecoder.decode("");

    private static final String constantSix = StringDecoder.decode("");

    private static final String constantSeven = StringDecoder.decode("");

    private static final String constantEight = StringDecoder.decode("");

    private static final String constantNine = StringDecoder.decode("");

    private static final String constantTen = StringDecoder.decode("");

    private static final String constantEleven = StringDecoder.decode("");

    private static final String constantTwelve = StringDecoder.decode("");

    public ResourceTaskList(String str) {
        super(str);
    }

    @Override
    public final List<CacheNode> buildEntries() {
        // addNode returns the new CacheNode, so children are attached by calling addChild on the
        // node it returns.
        List<CacheNode> nodes = new ArrayList<>();
        addNode(nodes, CacheType.TOP_LEVEL, constantThree);
        addNode(nodes, CacheType.BRANCH, constantTwo).addChild(CacheType.BRANCH_LEAF, constantFour);
        CacheNode groupNode = addNode(nodes, CacheType.GROUP, constantFive);

        // GROUP gets five children, GROUP_FIRST through GROUP_FIFTH, each with its own name
        // constant.
        groupNode.addChild(CacheType.GROUP_FIRST, constantSix);
        groupNode.addChild(CacheType.GROUP_SECOND, constantNine);
        groupNode.addChild(CacheType.GROUP_THIRD, constantTen);
        groupNode.addChild(CacheType.GROUP_FOURTH, constantEleven);
        groupNode.addChild(CacheType.GROUP_FIFTH, constantTwelve);

        addNode(nodes, CacheType.REPEATED, constantEight);
        addNode(nodes, CacheType.TRAILING, constantSeven);

        // REPEATED is added a second time with the same name. CacheManager.getFile returns the
        // first slot for a type, so lookups resolve to the first directory.
        addNode(nodes, CacheType.REPEATED, constantEight);
        return nodes;
    }
}

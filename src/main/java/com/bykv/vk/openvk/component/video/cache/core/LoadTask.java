/*
 * Decides the order in which a set of candidate URLs is tried and how many rounds are made over
 * them. The list constructor puts URLs with no recorded outcome first, then those recorded as
 * failed, then those recorded as succeeded. It reads this from two static sets shared by every
 * task. UrlItem.markSucceeded and markFailed add to those sets, so outcomes from one task reorder
 * later tasks. Callers loop on hasNext and next, and each returned item carries a running attempt
 * number across rounds.
 */
package com.bykv.vk.openvk.component.video.cache.core;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.cache2.CacheConfig;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class LoadTask {

    /**
     * Shared by all LoadTask instances for the life of the process. A URL found in both sets is
     * treated as succeeded, because this set is checked first.
     */
    private static final Set<String> successUrls = new HashSet<>();
    private static final Set<String> failedUrls = new HashSet<>();
    private final ArrayList<UrlItem> items;
    private final int size;
    private final int maxRounds;
    /**
     * Position of the last item returned in the current round. A value of -1 means the next call
     * starts at the head of the list.
     */
    private int index = -1;
    private int round;

    /**
     * A single URL gets exactly one round, whatever CacheConfig.connectionType holds.
     */
    public LoadTask(String url) {
        items = new ArrayList<>(1);
        items.add(new UrlItem(url));
        size = 1;
        maxRounds = 1;
    }

    public LoadTask(List<String> urls) {
        // An empty list is rejected here, and a null list fails on isEmpty.
        if (urls.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        size = urls.size();
        items = new ArrayList<>(size);
        ArrayList<UrlItem> failedItems = null;
        ArrayList<UrlItem> succeededItems = null;
        // 已标记的地址排到未标记的地址之后
        for (String url : urls) {
            // Duplicate URLs are kept, each as its own UrlItem, and keep their relative order
            // within their group.
            UrlItem item = new UrlItem(url);
            if (successUrls.contains(url)) {
                if (succeededItems == null) {
                    succeededItems = new ArrayList<>();
                }
                succeededItems.add(item);
            } else if (failedUrls.contains(url)) {
                if (failedItems == null) {
                    failedItems = new ArrayList<>();
                }
                failedItems.add(item);
            } else {
                items.add(item);
            }
        }

        if (failedItems != null) {
            items.addAll(failedItems);
        }


        if (succeededItems != null) {
            items.addAll(succeededItems);
        }


        Integer type = CacheConfig.connectionType;
        // A positive connectionType sets the round count directly. Otherwise two or more URLs get
        // one round and a one-element list gets two.
        maxRounds = type != null && type > 0 ? type : (size >= 2 ? 1 : 2);
    }

    public UrlItem next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // With three URLs, the calls return items 0, 1 and 2 with index 0, 1 and 2. On the third
        // call nextIndex 2 reaches size - 1, so index resets to -1 and round becomes 1, and 1 * 3
        // + (-1) gives 2. The next round goes on with 3, 4 and 5.
        int nextIndex = index + 1;
        // 取到最后一个地址时进入下一轮
        if (nextIndex >= size - 1) {
            index = -1;
            round++;
        } else {
            index = nextIndex;
        }
        UrlItem item = items.get(nextIndex);
        // The same item object is returned in every round, so this overwrites the attempt number
        // set in an earlier round.
        item.index = round * size + this.index;
        return item;
    }

    public boolean hasNext() {
        // The round counter only moves when the last item of a round is taken, so a round in
        // progress always finishes before this turns false.
        return round < maxRounds;
    }

    public static Set getSuccessUrls() {
        return successUrls;
    }

    public static Set getFailedUrls() {
        return failedUrls;
    }

    /**
     * Each item is tied to its LoadTask as an inner class. Marking only records the URL in the
     * shared sets and does not change this task's order.
     */
    public class UrlItem {

        public final String url;
        public int index;

        public UrlItem(String url) {
            this.url = url;
        }

        public void markSucceeded() {
            getSuccessUrls().add(url);
        }

        public void markFailed() {
            getFailedUrls().add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }
}

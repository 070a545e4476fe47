/*
 * Merges a chain of parsed ad XML nodes into one ad and, if it validates, queues a task to cache
 * its resources. run walks the nodes in a.b() in order and folds each one's sections into running
 * values: the j_2, c, n_2 and d factories receive the result so far, while tracking events from
 * all nodes collect in two sets. The parts and context values go into a builder, and m_2.a(ad)
 * returns an error or null; an error goes to the listener path with code -6.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdType;

import java.util.HashSet;

class t_2
    extends a_2
{
    private final AppLovinAdLoadListener b;
    private final com.applovin.impl.c.e_2 a;

	 public t_2(com.applovin.impl.c.e_2 adContext, AppLovinAdLoadListener listener, com.applovin.impl.sdk.p_2 sdk) {
		super(BarcodeHelper.decode(""), sdk);
        this.b = listener;
		this.a = adContext;
	 }
    
    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) {
            h.b(g_3, BarcodeHelper.decode(""));
        }

        // The node count only sizes the two sets; an empty list leaves every part null or empty,
        // and the ad is still built and validated.
        int nodeCount = a.b().size();

        // Title and description are passed into m_2.a for each node as the value so far, so later
        // nodes see what earlier ones produced.
        String title = "";
        String description = "";

        com.applovin.impl.c.j_2 resource = null;
        HashSet<com.applovin.impl.c.k_2> companionTrackingEvents = new HashSet<>(nodeCount);
        com.applovin.impl.c.n_2 displayState = null;
        com.applovin.impl.c.d video = null;
        HashSet<com.applovin.impl.c.k_2> videoTrackingEvents = new HashSet<>(nodeCount);
        com.applovin.impl.c.c adList = null;

        for (com.applovin.impl.sdk.utils.t_2 node : a.b()) {
            // The child looked up depends on m_2.a(node); a node with no such child is logged and
            // adds nothing.
            com.applovin.impl.sdk.utils.t_2 targetNode = node.c(BarcodeHelper.decode(com.applovin.impl.c.m_2.a(node) ? "" : ""));

            if (targetNode != null) {
                final com.applovin.impl.sdk.utils.t_2 companionAdNode = targetNode.c(BarcodeHelper.decode(""));

                if (companionAdNode != null) {
                    // Passing the previous resource lets each later node combine with or replace
                    // what earlier nodes gave; the list, display state and video below follow the
                    // same pattern.
                    resource = com.applovin.impl.c.j_2.a(companionAdNode, resource, f);
                }

                title = com.applovin.impl.c.m_2.a(targetNode, BarcodeHelper.decode(""), title);
                description = com.applovin.impl.c.m_2.a(targetNode, BarcodeHelper.decode(""), description);
                // Events from the direct children and from the nested node go into the same set,
                // so equal k_2 entries collapse.
                com.applovin.impl.c.m_2.a(targetNode.a(BarcodeHelper.decode("")), companionTrackingEvents, a, f);

                com.applovin.impl.sdk.utils.t_2 impressionsNode = targetNode.b(BarcodeHelper.decode(""));
                if (impressionsNode != null) {
                    com.applovin.impl.c.m_2.a(impressionsNode.a(BarcodeHelper.decode("")), companionTrackingEvents, a, f);
                }

                com.applovin.impl.sdk.utils.t_2 adListNode = targetNode.c(BarcodeHelper.decode(""));
                if (adListNode != null) {
                    adList = com.applovin.impl.c.c.a(adListNode, adList, a, f);
                }

                com.applovin.impl.c.m_2.a(targetNode.a(BarcodeHelper.decode("")), videoTrackingEvents, a, f);

                com.applovin.impl.sdk.utils.t_2 creativesNode = targetNode.b(BarcodeHelper.decode(""));

                if (creativesNode != null) {
                    // Each creative is checked for the display child first, and media files are
                    // searched only when it is missing, so one creative never feeds both
                    // displayState and video.
                    for (com.applovin.impl.sdk.utils.t_2 linearNode : creativesNode.d()) {
                        com.applovin.impl.sdk.utils.t_2 displayNode = linearNode.b(BarcodeHelper.decode(""));

                        if (displayNode != null) {
                            displayState = com.applovin.impl.c.n_2.a(displayNode, displayState, a, f);
                        } else {
                            com.applovin.impl.sdk.utils.t_2 mediaFiles = linearNode.c(BarcodeHelper.decode(""));
                            if (mediaFiles != null) {
                                com.applovin.impl.sdk.utils.t_2 videoResourceNode = mediaFiles.c(BarcodeHelper.decode(""));
                                if (videoResourceNode != null) {
                                    video = com.applovin.impl.c.d.a(videoResourceNode, video, a, f);
                                }
                            }
                            else if (com.applovin.impl.sdk.y.a()) {
                                h.e(g_3, BarcodeHelper.decode("") + linearNode);
                            }
                        }
                    }
                }
            } else if (com.applovin.impl.sdk.y.a()) {
                h.e(g_3, BarcodeHelper.decode("") + node);
            }
        }

        final com.applovin.impl.c.a_2 ad = new com.applovin.impl.c.a_2.a_3()
            .a(f)
            .a(a.c())
            .b(a.d())
            .a(a.e())
            .a(a.f())
            .a(title)
            .b(description)
            .a(resource)
            .a(displayState)
            .a(video)
            .a(adList)
            .a(companionTrackingEvents)
            .a(adList)
            .b(videoTrackingEvents)
            .a();

        com.applovin.impl.c.f_2 error = com.applovin.impl.c.m_2.a(ad);
        if (error == null) {
            if (com.applovin.impl.sdk.y.a()) {
                h.b(g_3, BarcodeHelper.decode("") + ad);
            }
            ad.g().b();

            final e_2 cacheResourcesTask = new e_2(ad, f, b);

            // Same queue choice as for JSON ads, but by type alone; with bw off or another type,
            // queue i stays.
            o_2.a_2 queueType = o_2.a_2.i;
            if (f.a(com.applovin.impl.sdk.c.b_2.bw)) {
                // Pick a dedicated queue by ad type
                if (ad.getType() == AppLovinAdType.REGULAR) {
                    queueType = o_2.a_2.f;
                } else if (ad.getType() == AppLovinAdType.INCENTIVIZED) {
                    queueType = o_2.a_2.g;
                } else if (ad.getType() == AppLovinAdType.NATIVE) {
                    queueType = o_2.a_2.h;
                }
            }

            f.M().a(cacheResourcesTask, queueType);
        } else {
            // Failure uses the same m_2.a reporting and -6 code as the parsing tasks in r.
            com.applovin.impl.c.m_2.a(a, b, error, -6, f);
        }
    }
}

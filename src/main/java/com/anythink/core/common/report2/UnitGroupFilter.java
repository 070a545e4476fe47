/*
 * Builds the load context for one request and arranges its waterfall sources. createLoadContext
 * parses three source lists from the config, merges network sources into the sorting list, wraps
 * the lists in an an, then drops each source that isBlocked rejects. isBlocked runs its checks in
 * a fixed order; the first match marks the source with a negative code and a message, logs it
 * through n_2 and reports it through l.c. mergeUnitGroups uses processWaterfall to move sources
 * that already have a cached ad or a usable bid out of the ready and remaining lists into the bid
 * list. applyPositions writes sort indexes and priorities.
 */
package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.WorkerThread;

import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.c_2;
import com.anythink.core.common.model.am;
import com.anythink.core.common.model.an;
import com.anythink.core.common.model.at;
import com.anythink.core.common.model.au;
import com.anythink.core.common.model.x_2;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class UnitGroupFilter {

    private static final String sourceTag = StringDecoder.decode("");

    public static Random random = new Random();

    /**
     * Builds the load context and removes blocked sources from it.
     *
     * @return the load context, or null if config is null
     */
    @WorkerThread
    public static final an createLoadContext(com.anythink.core.d.e_2 config, com.anythink.core.common.f.g trackingInfo) {
        // Without a config there is nothing to parse, so no context is built.
        if (config == null) {
            return null;
        }

        //parse sources
        List<at> sortingSources = com.anythink.core.d.k_2.a(config.aj(), config.ak());
        List<at> defaultSources = com.anythink.core.d.k_2.a(
                config.al(),
                config.J(),
                config.am(),
                config.H(),
                config.z(),
                config.au(),
                config.av());
        List<at> networkSources = com.anythink.core.d.k_2.a(config.u());

        // Network sources are merged into the sorting list one at a time, before the capacity is
        // computed, so they count in its size.
        if (networkSources != null) {
            for (int i = 0, size = networkSources.size(); i < size; i++) {
                g.a(sortingSources, networkSources.get(i));
            }
        }

        List<at> bidSources = com.anythink.core.d.k_2.c(config.n());
        // Capacity is the total before blocking, so it is an upper bound; for example, 5 sorting,
        // 3 default and 2 bid sources give 10.
        int waterfallCapacity = sortingSources.size() + defaultSources.size() + bidSources.size();

        an loadContext = new an(config, trackingInfo, waterfallCapacity);
        loadContext.a(sortingSources);
        loadContext.b(defaultSources);
        loadContext.c(bidSources);

        // Remove blocked from all sources
        for (List<at> sources : new List[]{sortingSources, defaultSources, bidSources}) {
            // Each list is filtered in place, using the tracking record taken from the context.
            removeBlocked(config, loadContext.c(), sources);
        }
        return loadContext;
    }

    /**
     * nextGroup collects every visited source whose Z() is true, as well as being the output of
     * the moves.
     */
    public static void mergeUnitGroups(an offerGroup, List<at> nextGroup) {
        List<at> bidSource = offerGroup.d();
        List<at> readyPool = offerGroup.e();
        List<at> remainings = offerGroup.f();

        // Process primary source group
        processWaterfall(bidSource, readyPool, offerGroup.c(), nextGroup);
        // Process remaining source group
        processWaterfall(bidSource, remainings, offerGroup.c(), nextGroup);
    }

    public static List<at> applyPositions(an offerGroup, List<at> sortedPool) {
        return g.a(sortedPool, new com.anythink.core.common.g.d() {
            @Override
            public final void a(at source, int sortIdx, int clickPriority) {
                source.C(sortIdx);
                // A negative click priority leaves B and the cache entry untouched; otherwise the
                // cached au for this placement also gets source.aj().
                if (clickPriority >= 0) {
                    source.B(clickPriority);
                    au cache = com.anythink.core.common.a_2.a().a(offerGroup.c().W(), source);
                    if (cache != null) {
                        cache.b(source.aj());
                    }
                }
            }
        });

    }

    /**
     * Process Waterfall
     *
     * @param proSource           Prioritized Source
     * @param secondSource        Secondary Source
     * @param handledUnitGroupIds Handled Source
     */
    private static void processWaterfall(List<at> proSource, List<at> secondSource,
                                         com.anythink.core.common.f.g trackingInfo,
                                         List<at> handledUnitGroupIds) {
        String adSourceId = trackingInfo.W();
        if (proSource == null || secondSource == null) {
            return;
        }

        int index;
        boolean resetLeastFillOrder = false;
        // The loop runs backward, so remove(index) never shifts an entry that has not yet been
        // visited.
        for (index = secondSource.size() - 1; index >= 0; index--) {
            at source = secondSource.get(index);
            // Sources with Z() true are recorded before the m() == 2 skip, so they are collected
            // even when they are skipped.
            if (source.Z()) {
                handledUnitGroupIds.add(source);
            }

            if (source.m() == 2) {
                continue;
            }

            at prepareFill = null;
            com.anythink.core.common.f.b_2 fillAdItem;

            // A cached ad is tried first; when one exists, the source is stamped with the
            // adapter's unit group info and is taken to move.
            au cache = com.anythink.core.common.a_2.a().a(adSourceId, source);
            fillAdItem = cache != null ? cache.a((com.anythink.core.common.f.p_2) null).a() : null;

            if (fillAdItem != null) {
                source.a(fillAdItem.d().getUnitGroupInfo(), 0, 3, 1);
                prepareFill = source;
                StringDecoder.decode("");
                g.a(source);
                source.toString();
            }

            // The bid cache is asked only when there is no cached ad. An offer whose a() is true
            // is passed to b_2 with a type-1 x_2 and the source is not moved; any other offer
            // stamps the source. A throw from the cache leaves the source where it is.
            if (prepareFill == null) {
                try {
                    com.anythink.core.b.f_2 bidCache = com.anythink.core.b.f_2.a();
                    com.anythink.core.common.f.p_2 bidOffer = bidCache.a(adSourceId, source);
                    if (bidOffer != null) {
                        if (!bidOffer.a()) {
                            source.a(bidOffer, 0, 2, 1);
                            prepareFill = source;
                        } else {
                            com.anythink.core.b.d.b_2.a(bidOffer, new x_2(1, source.Y(), trackingInfo), true);
                        }
                    }
                } catch (Throwable ignore) {
                }
            }

            if (prepareFill != null) {
                try {
                    // One source with l() 7 that moves sets a flag for the cleanup after the loop.
                    if (source.l() == 7) {
                        resetLeastFillOrder = true;
                    }
                    secondSource.remove(index);
                    g.a(proSource, source);
                } catch (Exception ignore) {
                }
            }
        }

        // When any source with l() 7 moved, every other source with l() 7 is dropped from the
        // secondary list. For example, with [A(7), B(7), C(3)] and a bid only for A, A moves to
        // the bid list, B is removed and C stays.
        if (resetLeastFillOrder) {
            for (index = secondSource.size() - 1; index >= 0; --index) {
                if (secondSource.get(index).l() == 7) {
                    secondSource.remove(index);
                }
            }
        }
    }


    /**
     * Remove Blocked source
     */
    private static void removeBlocked(com.anythink.core.d.e_2 config, com.anythink.core.common.f.g trackingInfo, List<at> unitGroups) {
        // The iterator's remove is used so the list can shrink while it is walked; source.b() runs
        // on each blocked source before it is taken out.
        Iterator<at> iterator = unitGroups.iterator();
        while (iterator.hasNext()) {
            at source = iterator.next();
            if (isBlocked(trackingInfo.F(), config, trackingInfo, source)) {
                source.b();
                iterator.remove();
            }
        }
    }


    /**
     * Check if source is blocked
     *
     * @return true: blocked false: can fill
     */
    private static boolean isBlocked(int requestType, com.anythink.core.d.e_2 config, com.anythink.core.common.f.g currentInfo, at source) {
        // The parent record N() is filled with this source's fields, with pacing false, so no cap
        // lookup happens there; most rejections are reported against that parent.
        com.anythink.core.common.f.g parent = currentInfo.N();
        String placementId = currentInfo.W();
        TrackingInfoBuilder.fillUnitGroupInfo(parent, source, 0, false);

        // Check Cap info
        am.a_2 capInfo = com.anythink.core.a.a_2.a(com.anythink.core.common.b.n_2.a().f())
                .a(placementId, source.t(), config.ab());
        // The cap counts are read once and passed to each log call below.
        int height = capInfo != null ? capInfo.e : 0;
        int width = capInfo != null ? capInfo.d : 0;

        // The cap check comes first and sets code -5.
        if (com.anythink.core.a.a_2.a(com.anythink.core.common.b.n_2.a().f()).a(placementId, source, config.ab())) {
            source.g(-5);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
            com.anythink.core.common.l.c.a(parent, 2, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }

        // Two separate checks both set -6, reported with event codes 3 and 4.
        if (com.anythink.core.a.c.a().a(placementId, source)) {
            source.g(-6);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
            com.anythink.core.common.l.c.a(parent, 3, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }

        if (c_2.a().a(source)) {
            source.g(-6);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
            com.anythink.core.common.l.c.a(parent, 4, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }

        // Rejects the source when its t() is in the placement's list from n_2; code -8.
        List<String> noPacingPlacements = com.anythink.core.common.b.n_2.a().m(placementId);
        if (noPacingPlacements != null && noPacingPlacements.contains(source.t())) {
            source.g(-8);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width, noPacingPlacements);
            com.anythink.core.common.l.c.a(parent, 5, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }

        // Network ids are compared as strings, so source.c() is turned into text before the
        // lookup.
        List<String> noPacingNetworks = com.anythink.core.common.b.n_2.a().n(placementId);
        if (noPacingNetworks != null && noPacingNetworks.contains(String.valueOf(source.c()))) {
            source.g(-8);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width, noPacingNetworks);
            com.anythink.core.common.l.c.a(parent, 9, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }

        // These checks apply only when j() is true; they set code -7.
        if (source.j()) {

            if (c_2.a().b(source)) {
                source.g(-7);
                source.h(StringDecoder.decode(""));
                n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
                com.anythink.core.common.l.c.a(parent, 4, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
                return true;
            }

            if (source.V() != 1) {
                if (source.l() == 2) {
                    com.anythink.core.common.f.d adSourceInfo = com.anythink.core.common.s_2.a().c(placementId);
                    if (adSourceInfo != null) {
                        if (adSourceInfo.a(source)) {
                            source.g(-7);
                            source.h(StringDecoder.decode(""));
                            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
                            // This one case is reported against currentInfo rather than the
                            // parent.
                            com.anythink.core.common.l.c.a(currentInfo, 7, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
                            return true;
                        }
                    }
                }
            }
        }

        // The last check also uses the request type and sets -8; a source that passes every check
        // returns false and stays in the list.
        if (c_2.a().a(requestType, config, source)) {
            source.g(-8);
            source.h(StringDecoder.decode(""));
            n_2.a(placementId, currentInfo, StringDecoder.decode(""), source, height, width);
            com.anythink.core.common.l.c.a(parent, 10, ErrorCode.getErrorCode(StringDecoder.decode(""), "", StringDecoder.decode("")));
            return true;
        }
        return false;
    }

}

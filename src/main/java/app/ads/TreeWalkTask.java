/*
 * Runs one pass of view tracking. Every dirty, unreported registered web view is classified as
 * active or failed, reports are queued for them, and the shared registry is reset for the next
 * pass. The state for each pass lives in the singleton ViewTracker3 and its AdSignalRegistry, both
 * shared between passes. Each failed view gets its own WebViewJsTask, while all active views share
 * one WebViewUpdateTask; with no active views the tree walker is subscribed instead. Completion
 * callbacks fire last, after the registry has been emptied.
 */
package app.ads;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class TreeWalkTask implements Runnable {
    @Override
    public final void run() {
        ViewTracker3 viewTracker2 = ViewTracker3.INSTANCE;
        Objects.requireNonNull(viewTracker2);
        viewTracker2.trackedViews.clear();
        for (WebViewEntry entry : (Collection<WebViewEntry>) WebViewRegistry.INSTANCE.getEntries()) {}
        // Marks the start of the pass; the elapsed time is measured from here once the registry
        // has been reset.
        viewTracker2.startNanos = System.nanoTime();
        AdSignalRegistry adSignalRegistry = viewTracker2.viewStates;
        Objects.requireNonNull(adSignalRegistry);
        WebViewRegistry registry = WebViewRegistry.INSTANCE;
        if (registry != null) {
            for (WebViewEntry webViewEntry : (Collection<WebViewEntry>) registry.getEntries()) {
                View view = webViewEntry.getView();
                // Only entries that are dirty and not yet reported are examined; all others leave
                // nothing in the registry this pass.
                if (webViewEntry.dirty && !webViewEntry.reported) {
                    String id = webViewEntry.id;
                    if (view != null) {
                        boolean attachedToWindow = view.isAttachedToWindow();
                        String reason = null;
                        findReason: {
                            // A detached view gets a fixed reason without its parents being
                            // inspected.
                            if (!attachedToWindow) {
                                reason = Decoders.StringDecoder.decode("");
                            } else {
                                Boolean hiddenByFocus;
                                // Focus state is cached per view in a weak map: gaining focus
                                // removes the entry, and a view first seen without focus is cached
                                // as not hidden.
                                if (view.hasWindowFocus()) {
                                    adSignalRegistry.weakCache.remove(view);
                                    hiddenByFocus = Boolean.FALSE;
                                } else if (adSignalRegistry.weakCache.containsKey(view)) {
                                    hiddenByFocus = (Boolean) adSignalRegistry.weakCache.get(view);
                                } else {
                                    WeakHashMap map = adSignalRegistry.weakCache;
                                    hiddenByFocus = Boolean.FALSE;
                                    map.put(view, hiddenByFocus);
                                }
                                if (!hiddenByFocus) {
                                    // Walk up the parents until one reports a reason or the root is reached.
                                    HashSet visited = new HashSet<>();
                                    View current = view;
                                    // Stops at the first view for which ViewInspector.findIssue
                                    // returns a reason, or when the parent is not a View.
                                    while (current != null) {
                                        String issue = ViewInspector.findIssue(current);
                                        if (issue != null) {
                                            reason = issue;
                                            break findReason;
                                        }
                                        visited.add(current);
                                        ViewParent parent = current.getParent();
                                        if (parent instanceof View) {
                                            current = (View) parent;
                                            continue;
                                        }
                                        current = null;
                                    }
                                    // Reached only when no ancestor had an issue; every view that
                                    // was walked is added to pendingIds.
                                    adSignalRegistry.pendingIds.addAll(visited);
                                } else {
                                    reason = Decoders.StringDecoder.decode("");
                                }
                            }
                        }
                        // No reason means the view counts as visible. It is recorded as active and
                        // mapped to its id, and each bound view that is still live collects the
                        // ids of the entries bound to it.
                        if (reason == null) {
                            adSignalRegistry.activeIds.add(id);
                            adSignalRegistry.adaptersByName.put(view, id);
                            for (BoundViewRef binding : (ArrayList<BoundViewRef>) webViewEntry.bindings) {
                                View boundView = (View) binding.viewRef.get();
                                if (boundView != null) {
                                    StringChain chain = (StringChain) adSignalRegistry.typesByName.get(boundView);
                                    // The first entry bound to a view creates its StringChain, and
                                    // later entries bound to the same view append their ids to
                                    // that chain.
                                    if (chain != null) {
                                        String entryId = webViewEntry.id;
                                        chain.items.add(entryId);
                                        continue;
                                    }
                                    adSignalRegistry.typesByName.put(boundView, new StringChain(binding, webViewEntry.id));
                                }
                            }
                            continue;
                        }
                        // A reason other than the excluded value marks the entry failed, with its
                        // view and reason. The excluded value leaves the entry in neither set.
                        if (reason != Decoders.StringDecoder.decode("")) {
                            adSignalRegistry.failedIds.add(id);
                            adSignalRegistry.listenersByName.put(id, view);
                            adSignalRegistry.errorsByName.put(id, reason);
                        }
                        continue;
                    }
                    // An entry with no view is failed without a view mapping, so listenersByName
                    // holds nothing for this id.
                    adSignalRegistry.failedIds.add(id);
                    adSignalRegistry.errorsByName.put(id, Decoders.StringDecoder.decode(""));
                }
            }
        }
        // One timestamp, taken after classification, is shared by every task queued below.
        long nanoTime = System.nanoTime();
        ViewTracker tracker = (ViewTracker) viewTracker2.visitorCache.tracker;
        if (viewTracker2.viewStates.failedIds.size() > 0) {
            for (String failedId : (HashSet<String>) viewTracker2.viewStates.failedIds) {
                // Each failed id gets its own zero-rect JSON, with the serialized view, its id and
                // its reason appended, plus the screen size.
                JSONObject object = JsonHelper.createRectJson(0, 0, 0, 0);
                View failedView = (View) viewTracker2.viewStates.listenersByName.get(failedId);
                NodeSerializer serializer = (NodeSerializer) viewTracker2.visitorCache.visitor;
                String reason = (String) viewTracker2.viewStates.errorsByName.get(failedId);
                if (reason != null) {
                    JSONObject viewJson = serializer.serialize(failedView);
                    JsonHelper.putStringSafely(viewJson, failedId);
                    try {
                        viewJson.put(Decoders.StringDecoder.decode(""), reason);
                    } catch (JSONException e) {
                        Decoders.StringDecoder.decode("");
                        Encoders.AsciiEncoder.report();
                    }
                    JsonHelper.appendToArray(object, viewJson);
                }
                JsonHelper.putScreenSize(object);
                HashSet ids = new HashSet<>();
                ids.add(failedId);
                ViewTracker4 treeWalker = viewTracker2.treeWalker;
                ((AdTaskQueue) treeWalker.source).enqueue(new WebViewJsTask(treeWalker, ids, object, nanoTime));
            }
        }
        // All active ids share one JSON built by sendViews and a single update task.
        if (viewTracker2.viewStates.activeIds.size() > 0) {
            JSONObject object = JsonHelper.createRectJson(0, 0, 0, 0);
            tracker.sendViews(null, object, viewTracker2, true, false);
            JsonHelper.putScreenSize(object);
            ViewTracker4 treeWalker = viewTracker2.treeWalker;
            HashSet activeIds = viewTracker2.viewStates.activeIds;
            ((AdTaskQueue) treeWalker.source).enqueue(new WebViewUpdateTask(treeWalker, activeIds, object, nanoTime));
        } else {
            viewTracker2.treeWalker.subscribe();
        }
        // Every registry collection is emptied and enabled is cleared so the next pass starts from
        // nothing. weakCache is not cleared, so cached focus state carries over between passes.
        AdSignalRegistry states = viewTracker2.viewStates;
        states.adaptersByName.clear();
        states.typesByName.clear();
        states.listenersByName.clear();
        states.pendingIds.clear();
        states.activeIds.clear();
        states.failedIds.clear();
        states.errorsByName.clear();
        states.enabled = false;
        long elapsed = System.nanoTime() - viewTracker2.startNanos;
        // Callbacks run after the reset, and FinishCallback instances also get onFinish after
        // onComplete.
        if (viewTracker2.completionCallbacks.size() > 0) {
            for (CompletionCallback callback : (ArrayList<CompletionCallback>) viewTracker2.completionCallbacks) {
                TimeUnit.NANOSECONDS.toMillis(elapsed);
                callback.onComplete();
                if (callback instanceof FinishCallback) {
                    ((FinishCallback) callback).onFinish();
                }
            }
        }
    }
}

package com.bytedance.sdk.openadsdk.component.reward.controller;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.interaction.touch.TouchPoint;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.com.bytedance.overseas.sdk.action.AdAction;
import com.com.bytedance.overseas.sdk.action.AdActionFactory;

import org.json.JSONObject;

/**
 * Lazily creates an ad action controller for the reward ad and routes touches either to named
 * events or back to the caller's raw touch handler. Until init has run, or if creation yields
 * null, every touch goes to onViewTouched with its coordinates and pointer data.
 */
public class RewardOverseasController {

    private final String codeId;
    private final AdModel model;
    public AdAction controller;
    private boolean initialized;
    private final RewardVideoContext context ;

    public RewardOverseasController(RewardVideoContext context) {
        this.context=context;
        this.model=context.adModel;
        this.codeId=context.codeId;
    }

    private void createController() {
        // For action type 4 outside multi-process mode the controller is built on the application
        // context; otherwise, or if that returns null, it falls back to the activity.
        if (!MultiProcessUtils.isEnabled() && model.getActionType() == 4) {
            controller = AdActionFactory.create(context.appContext, model, codeId);
        }
        if (controller == null) {
            controller = AdActionFactory.create(context.activity, model, codeId);
        }
    }

    public void init() {
        // The flag makes init idempotent and is set even when creation yields null, so a failed
        // creation is not retried.
        if (initialized) {
            return;
        }
        initialized = true;
        createController();
    }

    public void release() {
        // Does nothing when no controller was created.
        if (controller != null) {
            controller.release();
        }
    }

    public void handleTouch(View view, float xDownWidth, float yDownWidth,
                            float xDownRawWidth, float yDownRawWidth,
                            SparseArray<TouchPoint> sparseArray,
                            int toolType, int deviceId, int source,
                            RewardOverseasController.TouchEventListener touchEventListener) {
        if (controller != null) {
            // The view id is compared with four ids looked up by resource name; a view matching
            // none of them produces no event.
            int id = view.getId();
            TTBaseVideoActivity activity = context.activity;
            if (id == ResourceUtils.getId(activity, StringDecoder.decode(""))) {
                touchEventListener.onEvent(StringDecoder.decode(""), null);
            } else if (id == ResourceUtils.getId(activity, StringDecoder.decode(""))) {
                touchEventListener.onEvent(StringDecoder.decode(""), null);
            }else if (id == ResourceUtils.getId(activity, StringDecoder.decode(""))) {
                touchEventListener.onEvent(StringDecoder.decode(""), null);
            } else if (id == ResourceUtils.getId(activity, StringDecoder.decode(""))) {
                            touchEventListener.onEvent(StringDecoder.decode(""), null);
            }
        } else {
            touchEventListener.onViewTouched(view, xDownWidth, yDownWidth, xDownRawWidth, yDownRawWidth, sparseArray, toolType, deviceId, source);
        }
    }

    public AdAction getController() {
        return controller;
    }

    /**
     * onViewTouched gets the raw touch when no controller exists; onEvent gets a named event,
     * always with null data from handleTouch.
     */
    public interface TouchEventListener {
        void onViewTouched(View view, float xDownWidth, float yDownWidth, float xDownRawWidth, float yDownRawWidth, SparseArray<TouchPoint> sparseArray, int toolType, int deviceId, int source);

        void onEvent(String event, JSONObject data);
    }
}

/*
 * Builds the view for a reward video template and reports it through a callback, either as a view
 * created from template files or, as a fallback, as an inflated layout resource. Both rendering
 * constructors run render at once, so the callback may already have fired when construction
 * returns. After the view exists, whether it came from the dynamic path is stored in a static flag
 * and in the extras map. DynViewStateManager then prepares the view, DynViewBinder binds it, and
 * the binder's outcome is forwarded to the caller's callback. Any exception thrown while creating,
 * preparing or binding is reported as CREATE_EXCEPTION.
 */
package com.mbridge.msdk.video.dynview.creator;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.mbridge.msdk.dycreator.wrapper.DyAdType;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.dycreator.wrapper.DynamicViewCreator;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.tools.ResUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.dynview.DynViewParams;
import com.mbridge.msdk.video.dynview.DynViewResult;
import com.mbridge.msdk.video.dynview.binder.DynViewBinder;
import com.mbridge.msdk.video.dynview.binder.DynViewStateManager;
import com.mbridge.msdk.video.dynview.error.DynViewErrorCode;
import com.mbridge.msdk.video.dynview.listener.DynViewCallback;
import com.mbridge.msdk.video.dynview.listener.DynViewListener;
import com.mbridge.msdk.video.dynview.countdown.DynViewConfigFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DynViewRenderer {
    /**
     * Static, so every renderer shares it: each render that reaches view creation sets it, and the
     * bind success listener reads whatever value the latest render left.
     */
    private static boolean dynamicViewCreated = false;

    /**
     * Does no rendering and calls no callback.
     */
    public DynViewRenderer() {
    }

    public static boolean isDynamicViewCreated() {
        return dynamicViewCreated;
    }

    /**
     * Derives the params from the context and campaigns through DynViewConfigFactory, then renders
     * with them.
     */
    public DynViewRenderer(Context context, List<CampaignEx> campaigns, DynViewCallback callback,
                           Map<String, Object> extras
    ) {

        DynViewConfigFactory dynViewConfigFactory = new DynViewConfigFactory();
        DynViewParams dynViewParams = dynViewConfigFactory.buildTemplateConfig(context, campaigns);
        render(dynViewParams, callback, extras);
    }

    public DynViewRenderer(DynViewParams dynViewParams, DynViewCallback callback,
                           Map<String, Object> extras
    ) {
        render(dynViewParams, callback, extras);
    }

    /**
     * Checks run in order and stop at the first problem: a null callback returns silently because
     * there is nothing to report to, while null params, a null context and an empty layout name
     * each fail with their own code.
     */
    private void render(DynViewParams dynViewParams, DynViewCallback callback,
                        Map<String, Object> extras
    ) {
        if (callback == null) {
            return;
        }

        if (dynViewParams == null) {
            callback.onFailed(DynViewErrorCode.NULL_PARAMS);
            return;
        }

        if (dynViewParams.getContext() == null) {
            callback.onFailed(DynViewErrorCode.NULL_CONTEXT);
            return;
        }

        if (TextUtils.isEmpty(dynViewParams.getLayoutName())) {
            callback.onFailed(DynViewErrorCode.EMPTY_LAYOUT_NAME);
            return;
        }

        try {
            View templateView = null;

            // Template file dirs select the dynamic path; without them the layout resource is
            // inflated directly.
            if (dynViewParams.getFileDirs() != null) {
                CampaignEx campaignEx = null;
                // Only the first campaign is used; a null or empty list leaves campaignEx null,
                // and that null goes to both the report and the DyOption.
                if (dynViewParams.getCampaigns() != null && dynViewParams.getCampaigns().size() > 0) {
                    campaignEx = dynViewParams.getCampaigns().get(0);
                }

                // The report sits in its own try so that a reporting failure does not stop view
                // creation.
                try {
                    ReportRequestFactory.report(AppInfoManager.getInstance().getContext(), "" + DyAdType.REWARD, dynViewParams.getTemplateType(), StringDecoder.decode(""), StringDecoder.decode(""), campaignEx);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                DyOption dyOption = new DyOption.Builder()
                        .campaignEx(campaignEx)
                        .fileDirs(dynViewParams.getFileDirs())
                        .dyAdType(DyAdType.REWARD)
                        .orientation(dynViewParams.getOrientation())
                        .templateType(dynViewParams.getTemplateType())
                        .build();

                templateView = DynamicViewCreator.getInstance()
                        .createDynamicView(dyOption);

                // A null view from the dynamic creator falls back to the same layout resource used
                // when no file dirs are given.
                if (templateView != null) {
                    dynamicViewCreated = true;
                    try {
                        ReportRequestFactory.report(AppInfoManager.getInstance().getContext(), "" + DyAdType.REWARD, dynViewParams.getTemplateType(), StringDecoder.decode(""), StringDecoder.decode(""), campaignEx);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dynamicViewCreated = false;
                    int resId = ResUtils.getResId(dynViewParams.getContext(),
                            dynViewParams.getLayoutName(), StringDecoder.decode(""));
                    // Inflated with a null root, so the view gets no layout params from a parent.
                    templateView = LayoutInflater.from(dynViewParams.getContext()).inflate(resId, null);
                }
            } else {
                dynamicViewCreated = false;
                int resId = ResUtils.getResId(dynViewParams.getContext(),
                        dynViewParams.getLayoutName(), StringDecoder.decode(""));
                templateView = LayoutInflater.from(dynViewParams.getContext()).inflate(resId, null);
            }


            // A map is created when none is passed so the flag can always be stored; a map the
            // caller supplies is changed in place.
            if (extras == null) {
                extras = new HashMap<>();
            }

            extras.put(StringDecoder.decode(""), dynamicViewCreated);

            // Preparation runs before binding, on the same view, params and extras.
            DynViewStateManager.getInstance().prepare(templateView, dynViewParams, extras);

            DynViewBinder.getInstance().bind(templateView, dynViewParams, extras, new DynViewListener() {
                @Override
                public void onSuccess(View view, List<View> children) {
                    DynViewResult result = new DynViewResult();
                    result.setView(view);
                    result.setViews(children);
                    // Reads the static flag at the moment bind succeeds, not a value captured
                    // during this render.
                    result.setDynamicView(isDynamicViewCreated());
                    callback.onSuccess(result);
                }

                @Override
                public void onFailed(DynViewErrorCode errorCode) {
                    callback.onFailed(errorCode);
                }
            });

        } catch (Exception e) {
            // Failures such as a missing layout resource, or a synchronous exception from prepare
            // or bind, are logged and turned into CREATE_EXCEPTION.
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
            callback.onFailed(DynViewErrorCode.CREATE_EXCEPTION);
        }
    }
}

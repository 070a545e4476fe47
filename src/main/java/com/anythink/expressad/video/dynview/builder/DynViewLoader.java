/*
 * Turns a dynamic-view configuration into a view that is inflated, bound and rendered, and reports
 * the outcome only through a DynViewCallback. Each constructor does all the work. One takes a
 * ready DynViewConfig; the other first builds one from a campaign list with DynViewFactory, and
 * both then call renderView. renderView checks the config, context and title in that order and
 * resolves the title to a layout id. It inflates that layout, lets ViewBinder apply the config and
 * hands the view to ViewRenderer, whose result goes to onSuccess wrapped in a DynViewContainer;
 * any failure arrives as onError.
 */
package com.anythink.expressad.video.dynview.builder;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.DynViewContainer;
import com.anythink.expressad.video.dynview.render.ViewBinder;
import com.anythink.expressad.video.dynview.render.ViewRenderer;
import com.anythink.expressad.video.dynview.binder.DynViewFactory;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.listener.DynamicViewCallback;
import com.anythink.expressad.video.dynview.listener.DynViewCallback;

import java.util.List;
import java.util.Map;

/**
 * DynView Loader class.
 */
public final class DynViewLoader {

    /**
     * Constructing the loader is the whole call, because the class has no other members to use
     * afterwards.
     */
    public DynViewLoader(DynViewConfig dynViewConfig, final DynViewCallback callback, Map<String, Object> param) {
        renderView(dynViewConfig, callback, param);
    }

    public DynViewLoader(Context context, List<CampaignInfo> campaignList, final DynViewCallback callback,
            Map<String, Object> param) {
        DynViewFactory dynViewFactory = new DynViewFactory();
        // If the factory returns null, renderView reports NO_CONFIG instead of throwing.
        DynViewConfig config = dynViewFactory.buildListConfig(context, campaignList);
        renderView(config, callback, param);
    }

    private void renderView(DynViewConfig config, final DynViewCallback callback, Map<String, Object> param) {
        // Without a callback there is nowhere to report, so nothing is checked, inflated or
        // rendered.
        if (callback == null) return;

        if (config == null) {
            callback.onError(DynViewError.NO_CONFIG);
            return;
        }

        if (config.getContext() == null) {
            callback.onError(DynViewError.NO_CONTEXT);
            return;
        }

        if (TextUtils.isEmpty(config.getTitle())) {
            callback.onError(DynViewError.NO_TITLE);
            return;
        }

        // The title is used as the resource name. A result of zero or below is treated as no such
        // resource and reported as VIEW_NULL.
        final int layoutId = ResourceUtils.getIdentifier2(config.getContext(), config.getTitle(), BarcodeHelper.decode(""));
        if (layoutId <= 0) {
            callback.onError(DynViewError.VIEW_NULL);
            return;
        }
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // here.
        final View  view   = LayoutInflater.from(config.getContext()).inflate(layoutId, null);
        // Binding runs before rendering, so ViewRenderer receives the view after ViewBinder has
        // applied the config to it.
        ViewBinder.getInstance().bind(view, config);

        ViewRenderer.getInstance().render(view, config, param, new DynamicViewCallback() {
            @Override
            public void onViewCreated(View contentView, List<View> clickArea) {
                DynViewContainer container = new DynViewContainer();
                container.setContentView(contentView);
                container.setItems(clickArea);
                // build() runs before the container reaches onSuccess, so the caller always
                // receives a container that is already built.
                container.build();

                callback.onSuccess(container);
            }

            @Override
            public void onError(DynViewError error) {
                callback.onError(error);
            }
        });
    }
}

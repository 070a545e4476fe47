/*
 * Builds a node tree from a controller's template JSON and passes it to the stored RenderCallback.
 * Controllers of type 1 are parsed on the calling thread and others on the default thread pool, so
 * onRender runs on whichever thread did the parsing. setCallback has to come before load, or the
 * render call fails inside the caught block.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.component.adexpress.dynamic.callback.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.render.AdController;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.Logger2;

import org.json.JSONObject;

public class TemplateLoaderImpl implements DynamicListener {
    private RenderCallback callback;

    @Override
    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void load(final AdController controller) {
        if (controller.getType() == 1) {
            Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            parseTemplate(controller);
        } else {
            ThreadPools.getDefaultPool().execute(new Runnable() {
                @Override
                public void run() {
                    Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    TemplateLoaderImpl.parseAndDispatch(TemplateLoaderImpl.this, controller);
                }
            });
        }
    }

    /**
     * The template and data arrive as JSON text inside the config and are parsed here. Invalid
     * text or a missing area object throws, the exception is printed, and the callback is not
     * called.
     */
    private void parseTemplate(AdController controller) {
        try {
            JSONObject configJson = controller.getTemplateJson();
            String templateText = configJson.optString(BarcodeHelper.decode(""));
            JSONObject templateJson = new JSONObject(templateText);
            JSONObject areaConfig = configJson.optJSONObject(BarcodeHelper.decode(""));
            JSONObject sizeConfig = configJson.optJSONObject(BarcodeHelper.decode(""));
            JSONObject dataConfig = new JSONObject(configJson.optString(BarcodeHelper.decode("")));
            DynamicTreeBuilder parser = new DynamicTreeBuilder(templateJson, areaConfig, sizeConfig, dataConfig);
            double width = controller.getWidth();
            int count = controller.getCount();
            double areaWidth = areaConfig.optDouble(BarcodeHelper.decode(""));
            String position = areaConfig.optString(BarcodeHelper.decode(""));
            DynamicNode rootNode = parser.renderTemplate(width, count, areaWidth, position, controller);
            // Header attributes are optional: any failure, including a null root from
            // renderTemplate, is swallowed so onRender still runs, possibly with null.
            try {
                JSONObject headerJson = new JSONObject(areaConfig.optString(BarcodeHelper.decode("")));
                rootNode.setTag(headerJson.optString(BarcodeHelper.decode("")));
                rootNode.parseAttributes(headerJson.optJSONArray(BarcodeHelper.decode("")));
            } catch (Throwable ignored) {
            }

            callback.onRender(rootNode);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static bridge that lets the pooled Runnable reach the private parseTemplate.
     */
    public static void parseAndDispatch(TemplateLoaderImpl impl, AdController controller) {
        impl.parseTemplate(controller);
    }
}

/*
 * Sends UI-related video events to the JavaScript bridge modules provided by the factory, then
 * passes each event on to BaseVideoHandler for reporting. With a null factory the handler is
 * invalid, so neither the switch here nor the base reports run, but the outer listener still
 * receives events.
 */
package com.anythink.expressad.video.module.event.handler;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.module.event.VideoEventListener;
import com.anythink.expressad.video.signal.IJSVideoModule;
import com.anythink.expressad.video.signal.factory.IJSFactory;
import com.anythink.expressad.videocommon.cache.VideoDownloadTask;
import com.anythink.expressad.videocommon.data.ItemConfig;

public final class JsBridgeVideoHandler extends BaseVideoHandler {

    private IJSFactory jsFactory;

    public JsBridgeVideoHandler(IJSFactory factory,
                                CampaignInfo campaign,
                                ItemConfig itemConfig,
                                VideoDownloadTask videoDownloadTask,
                                String requestId,
                                String unitId,
                                VideoEventListener eventListener, int renderType, boolean templateMode) {
        super(campaign, videoDownloadTask, itemConfig, requestId, unitId, eventListener, renderType, templateMode);
        this.jsFactory = factory;

        // This check runs after the base constructor, so it can override a handler that the base
        // considered valid.
        if (factory == null) {
            this.isValid = false;
        }
    }

    @Override
    public final void handleEvent(int id, Object extra) {
        if (isValid) {
            switch (id) {
                // If the container manages to show a web alert, the video module is told it was
                // shown; otherwise the video module shows its own alert view.
                case EVENT_SHOW_ALERT:
                    if (jsFactory.getJSContainerModule().showAlertWebView()) {
                        jsFactory.getJSVideoModule().alertWebViewShowed();
                    } else {
                        jsFactory.getJSVideoModule().showAlertView();
                    }
                    break;
                // The URL is extra's string form, sent to the notify proxy with event code 3.
                case EVENT_OPEN_WEB: {
                    String url = extra.toString();
                    jsFactory.getJSNotifyProxy().sendEvent(3, url);
                    // Already forwarded to the JS side, so pass it on as no event
                    id = -1;
                }
                break;
                // Hides the click view, removes the cover and sends video operation 1.
                case EVENT_CLICK_CLOSE:
                    jsFactory.getJSContainerModule().showVideoClickView(-1);
                    jsFactory.getJSVideoModule().setCover(false);
                    jsFactory.getJSVideoModule().videoOperate(1);
                    break;
                // Shows the cover and sends video operation 2, the counterpart of the close-click
                // case.
                case EVENT_SHOW_COVER:
                    jsFactory.getJSVideoModule().setCover(true);
                    jsFactory.getJSVideoModule().videoOperate(2);
                    break;
                // The mini card is resized to the video module's current border width, height and
                // radius.
                case EVENT_RESIZE_MINI_CARD:
                    IJSVideoModule videoModule = jsFactory.getJSVideoModule();
                    jsFactory.getJSContainerModule()
                            .resizeMiniCard(videoModule.getBorderViewWidth(), videoModule.getBorderViewHeight(), videoModule.getBorderViewRadius());
                    break;
            }
        }
        // Runs for every event, even when the handler is invalid.
        super.handleEvent(id, extra);
    }
}

/*
 * Adapts a DynamicViewRenderer to the session's renderer chain. render reports a start to the
 * controller's render monitor and waits for the view renderer's ready callback. On success it
 * reports end, success and finish, then hands the view renderer to the session's listener. On
 * failure it gives control to the session's next renderer when one exists and otherwise reports
 * the error code to the listener. Every monitor call is tagged with interactType, which is chosen
 * once in the constructor.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicView;
import com.bytedance.sdk.component.adexpress.dynamic.context.DynamicContext;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicListener;
import com.bytedance.sdk.component.adexpress.dynamic.measure.TemplateLoaderImpl;
import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicViewRenderer;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;

public class DynamicRenderer implements Renderer
{
    private DynamicViewRenderer renderer;
    private AdController controller;
    private Context context;
    private ThemeStatusBroadcastReceiver themeReceiver;
    private InteractionListener2 listener;
    private int interactType;

    public DynamicRenderer(Context context, AdController controller, ThemeStatusBroadcastReceiver themeReceiver, boolean isDisplayOnLock, DynamicListener listener, InteractionListener2 event, DynamicContext dynamicContext, DynamicViewRenderer renderer)
    {
        this.context = context;
        this.controller = controller;
        this.themeReceiver = themeReceiver;
        this.listener = event;
        
        // An injected renderer is used as is; otherwise one is built from the same context, theme
        // receiver, lock-screen flag, listener, controller and dynamic context.
        if (renderer != null) {
            this.renderer = renderer;
        } else {
            this.renderer = new DynamicViewRenderer(context, themeReceiver, isDisplayOnLock, listener,controller,dynamicContext);
        }
        // Applied to whichever renderer was chosen, so an injected renderer also receives this
        // listener.
        this.renderer.setRenderListener(this.listener);
        // 3 when the listener is a TemplateLoaderImpl and 2 otherwise; the value is only passed to
        // the monitor.
        if (listener instanceof TemplateLoaderImpl) {
            interactType = 3;
        } else {
            interactType = 2;
        }
    }

    public DynamicView getDynamicView() {
        if (renderer != null) {
            return renderer.getRootView();
        }
        return null;
    }

    @Override
    public boolean render(final RenderSession session)
    {
        controller.getRenderMonitor().onRenderStart(interactType);
        renderer.onRenderReady(new InteractionListener()
        {
            @Override
            public void onSuccess(View view, AdSizeInfo sizeInfo)
            {
                // A session already marked rendered ignores later successes, so only the first one
                // is reported.
                if (session.isRendered())
                {
                    return;
                }
                controller.getRenderMonitor().onRenderEnd(interactType);
                controller.getRenderMonitor().onRenderSuccess(interactType);
                controller.getRenderMonitor().onRenderFinish();
                RenderEventListener styleListener = session.getRenderListener();
                if (styleListener == null)
                {
                    // With no listener the session is left unrendered, because the flag is set
                    // only after the listener has the result.
                    return;
                }
                styleListener.onRenderSuccess(renderer, sizeInfo);
                session.setRendered(true);
            }

            @Override
            public void onFail(int errorCode)
            {
                // The monitor is told whether a fallback follows before the chain moves on.
                controller.getRenderMonitor().onRenderFail(interactType,errorCode,session.hasNextRenderer(DynamicRenderer.this));
                if (session.hasNextRenderer(DynamicRenderer.this)){
                    session.renderNext(DynamicRenderer.this);
                } else {
                    RenderEventListener styleListener = session.getRenderListener();
                    if (styleListener == null)
                    {
                        return;
                    }
                    styleListener.onRenderFail(errorCode);
                }
            }
        });
        // Always returns true; the outcome is reported only through the callbacks.
        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void release()
    {
        if (renderer != null)
        {
            renderer.refreshAllViews();
        }
    }
}

/*
 * Renders through a ViewBinder with no fallback: render logs a static start to the monitor,
 * forwards the binder's first success and every failure to the session's listener, and bind hands
 * material to the binder.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

public class StaticRenderer implements Renderer
{
    private ViewBinder binder;
    private AdController controller;
    private Context context;

    public StaticRenderer(Context context, AdController controller, ViewBinder binder)
    {
        this.context = context;
        this.binder = binder;
        this.controller = controller;
    }

    @Override
    public boolean render(final RenderSession session)
    {
        controller.getRenderMonitor().onStaticRenderStart();
        binder.render(new InteractionListener()
        {
            @Override
            public void onSuccess(View view, AdSizeInfo sizeInfo)
            {
                if (session.isRendered())
                {
                    return;
                }
                RenderEventListener styleListener = session.getRenderListener();
                if (styleListener != null)
                {
                    styleListener.onRenderSuccess(binder
                            , sizeInfo);
                }
                // Unlike the dynamic renderer, the session is marked rendered even when no
                // listener is set.
                session.setRendered(true);
            }

            @Override
            public void onFail(int errorCode)
            {
                // A failure never moves on to a next renderer; it goes straight to the listener,
                // and each repeat failure is forwarded too.
                RenderEventListener styleListener = session.getRenderListener();
                if (styleListener != null)
                {
                    styleListener.onRenderFail(errorCode);
                }
            }
        });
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
    }

    public void bind(Material material)
    {
        binder.setMaterial(material);
    }
}

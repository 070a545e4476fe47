/*
 * Runs a BaseAdRender under a deadline taken from the controller. render schedules a timeout task
 * on the shared timer pool and then starts rendering; a success cancels the timer and hands the
 * renderer to the session's listener. A failure and a timeout both go through fail, which falls
 * back to the session's next renderer or reports the error. fail returns early once the session is
 * rendered or an earlier fail has completed. onResume, onPause and release forward to the render's
 * lifecycle.
 */
package com.bytedance.sdk.component.adexpress.render;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.render2.BaseAdRender;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimedRenderer implements Renderer
{
    private BaseAdRender renderer;
    private AdController controller;
    private Context context;
    private ScheduledFuture<?> timeoutFuture;
    private InteractionListener2 listener;
    /**
     * Set at the end of fail, not at its start.
     */
    private AtomicBoolean finished;

    public TimedRenderer(Context context, AdController controller, BaseAdRender renderer, InteractionListener2 event)
    {
        this.context = context;
        this.controller = controller;
        this.listener = event;
        this.finished = new AtomicBoolean(false);
        this.renderer = renderer;
        this.renderer.setRenderListener(this.listener);
    }

    @Override
    public boolean render(final RenderSession session)
    {
        int timeout = controller.getRenderTimeout();
        // A negative timeout fails at once with code 107, the same code the timeout task uses, and
        // the render is never started.
        if (timeout < 0)
        {
            fail(session, 107);
        } else
        {
            // Scheduled before rendering starts, so the deadline covers the whole render call; the
            // delay is in milliseconds.
            timeoutFuture = ThreadPools.getTimerPool()
                    .schedule(new TimeoutTask(1, session)
                            , timeout, TimeUnit.MILLISECONDS);
            renderer.render(new InteractionListener()
            {
                @Override
                public void onSuccess(View view, AdSizeInfo sizeInfo)
                {
                    // Cancelled before the rendered check, so even an ignored late success stops a
                    // pending timeout.
                    cancelTimeout();
                    if (session.isRendered())
                    {
                        return;
                    }
                    RenderEventListener styleListener = session.getRenderListener();
                    if (styleListener == null)
                    {
                        return;
                    }
                    styleListener.onRenderSuccess(renderer
                            , sizeInfo);
                    session.setRendered(true);
                }

                @Override
                public void onFail(int errorCode)
                {
                    fail(session, errorCode);
                }
            });
        }
        return true;
    }

    @Override
    public void onResume()
    {
        renderer.onStart();
    }

    @Override
    public void onPause()
    {
        renderer.onPause();
    }

    @Override
    public void release()
    {
        renderer.recycle();
        // Cancelling here means a timeout still pending at release is dropped as well.
        cancelTimeout();
    }

    public BaseAdRender getRenderer() {
        return renderer;
    }

    public class TimeoutTask implements Runnable
    {
        private int type;
        public RenderSession session;

        public TimeoutTask(int type, RenderSession session)
        {
            this.type = type;
            this.session = session;
        }

        @Override
        public void run()
        {
            // Only type 1, the value render schedules, does anything.
            if (type == 1)
            {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // Keep-alive is set on the render before the failure is handled.
                renderer.setKeepAlive(true);
                fail(session, 107);
            }
        }
    }

    private void fail(RenderSession session, int errorCode)
    {
        if (session.isRendered())
        {
            return;
        }
        // Once a fail has completed, every later fail, including a late timeout, is ignored.
        if (finished.get())
        {
            return;
        }
        cancelTimeout();
        controller.getRenderMonitor().onRenderError(errorCode);
        if (session.hasNextRenderer(TimedRenderer.this)){
            session.renderNext(TimedRenderer.this);
        } else {
            RenderEventListener styleListener = session.getRenderListener();
            if (styleListener == null)
            {
                // This early return skips the flag below, so without a listener finished stays
                // false and a later fail can run again.
                return;
            }
            styleListener.onRenderFail(errorCode);
        }
        finished.getAndSet(true);
    }

    private void cancelTimeout()
    {
        try
        {
            // cancel(false) lets a timeout task that is already running finish; clearing the
            // reference makes a second call only log.
            if (timeoutFuture != null && !timeoutFuture.isCancelled())
            {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Throwable e)
        {
            // Errors are printed and swallowed so cancelling never breaks the success, failure or
            // release path that calls it.
            e.printStackTrace();
        }
    }
}

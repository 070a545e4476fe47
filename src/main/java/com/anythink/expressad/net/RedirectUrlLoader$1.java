/*
 * Download-task listener bound to one RedirectUrlLoader. When the task reports COMPLETED and the
 * loader is still running, it posts a Runnable to the loader's main-thread handler, which reads
 * the loader's callback and result there.
 */
package com.anythink.expressad.net;

import com.anythink.expressad.foundation.scheduler.AbstractDownloadTask;

final class RedirectUrlLoader$1 implements AbstractDownloadTask.Listener {
    public final RedirectUrlLoader loader;

    private RedirectUrlLoader$1(RedirectUrlLoader redirectUrlLoader) {
        this.loader = redirectUrlLoader;
    }

    @Override
    public final void onStateChanged(AbstractDownloadTask.Status status) {
        // Other statuses are ignored. running is checked before posting, so a cancel after the
        // post does not stop the Runnable.
        if (status == AbstractDownloadTask.Status.COMPLETED) {
            if (RedirectUrlLoader.isRunning(loader)) {
                RedirectUrlLoader.getMainHandler(loader).post(new Runnable() {
                    @Override
                    public final void run() {


                        if (RedirectUrlLoader.getCallback(loader) != null) {

                            // loader.result must be non-null here. RedirectTask.runTask assigns a
                            // fresh LoadResult before any network work.
                            if (loader.result.isSuccess()) {
                                RedirectUrlLoader.getCallback(loader);
                                return;
                            }
                            RedirectUrlLoader.getCallback(loader);
                            loader.result.getErrorMessage();
                        }


                    }
                });
            }
        }
    }
}

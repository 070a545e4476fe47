/*
 * Collects the chain of ancestors above a root view as a list of Bundles and offers it as signal
 * code 3. getResult first initializes AdConfig4 with the context and then reads a flag. With the
 * flag on it submits a CallableTask to the secondary executor; otherwise it submits a
 * ViewHierarchyTask to the primary one.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ViewHierarchySignal implements ResultProvider2 {

    public final ListeningExecutorService primaryExecutor;
    public final ListeningExecutorService secondaryExecutor;
    public final Context context;
    public final AdRequestConfig viewTracker;
    @Nullable
    public final ViewGroup viewRoot;

    /**
     * Walks upward from viewRoot, adding one Bundle per parent that holds the parent's class name
     * and the child's index within it. A null root, or a root with no parent, gives an empty list.
     */
    public final List getViewHierarchy() {
        List viewHierarchy = new ArrayList();
        View view = this.viewRoot;
        
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == null) {
                break;
            }
            
            // Parents that are not ViewGroups are recorded with index -1.
            int index = parent instanceof ViewGroup
                    ? ((ViewGroup) parent).indexOfChild(view)
                    : -1;
            
            Bundle bundle = new Bundle();
            String className = parent.getClass().getName();
            bundle.putString(StringDecoder.decode(""), className);
            bundle.putInt(StringDecoder.decode(""), index);
            viewHierarchy.add(bundle);
            
            // A parent that is not a View, such as a window's root ViewParent, is still recorded
            // and then ends the walk.
            if (!(parent instanceof View)) {
                break;
            }
            
            view = (View) parent;
        }
        
        return viewHierarchy;
    }

    @Override
    public final ExecutableFuture getResult() {
        // AdConfig4 is initialized with the context on every call, before the executor flag is
        // read.
        AdConfig4.initialize(context);

        final BooleanFlag2 executorFlag = AdConfig4.executorFlag;
        final Boolean isEnabled = (Boolean) zzba.zzc().SXt7(executorFlag);

        if (isEnabled) {
            return secondaryExecutor.submitListenableCallable(
                    new CallableTask(this, 0));
        }

        return primaryExecutor.submitListenableCallable(
                new ViewHierarchyTask(this, 0));
    }

    public ViewHierarchySignal(final ListeningExecutorService primaryExecutor,
                              final ListeningExecutorService secondaryExecutor,
                              final Context context,
                              final AdRequestConfig viewTracker,
                              @Nullable final ViewGroup viewRoot) {
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = secondaryExecutor;
        this.context = context;
        this.viewTracker = viewTracker;
        this.viewRoot = viewRoot;
    }

    @Override
    public final int getCode() {
        return 3;
    }
}

/*
 * Fragment base that gets its view binding from a subclass factory in onCreateView and calls
 * onFirstViewCreated only on the first onViewCreated, so a view recreated after a back-stack
 * return does not repeat that set-up.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {
    public T binding;
    /**
     * Belongs to the fragment instance, not to its view, so it stays false across view recreation.
     */
    public boolean firstLoad = true;

    public abstract T createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    public abstract void onFirstViewCreated();

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = createBinding(layoutInflater, viewGroup);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.firstLoad) {
            onFirstViewCreated();
            this.firstLoad = false;
        }
    }
}

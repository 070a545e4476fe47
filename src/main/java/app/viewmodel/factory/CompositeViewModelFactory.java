/*
 * Creates view models by matching the requested class against a fixed array of initializers. The
 * matching initializer's factory is called with the creation extras. Only A produces instances;
 * SXt7 always throws UnsupportedOperationException, so callers must go through the variant that
 * takes extras.
 */
package app.viewmodel.factory;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

import androidx.lifecycle.Sl7VsS_2;
import androidx.lifecycle.jo_2;

public final class CompositeViewModelFactory implements jo_2.A_2 {

    public final ViewModelInitializer<?>[] initializers;

    public CompositeViewModelFactory(ViewModelInitializer<?>... initializers) {
        Checks.checkParameterNotNull(initializers, BarcodeHelper.decode(""));
        this.initializers = initializers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends Sl7VsS_2> T A(
            Class<T> modelClass, CreationExtras extras) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");

        Sl7VsS_2 viewModel = null;

        // The last initializer registered for the class decides the result.
        for (ViewModelInitializer<?> initializer : initializers) {
            if (Checks.areEqual(initializer.viewModelClass, modelClass)) {
                Object result =
                        initializer.factory.invoke(extras);
                // A result that is not a Sl7VsS_2 counts as null. A null from a later match
                // therefore discards an earlier success.
                viewModel = (result instanceof Sl7VsS_2) ? (Sl7VsS_2) result : null;
            }
        }

        // No match, or a last match that produced nothing, ends in IllegalArgumentException with
        // the class name appended.
        if (viewModel == null) {
            throw new IllegalArgumentException(
                    BarcodeHelper.decode("")
                            + modelClass.getName());
        }
        return (T) viewModel;
    }

    @Override
    public final Sl7VsS_2 SXt7(Class modelClass) {
        BarcodeHelper.decode("");
        throw new UnsupportedOperationException(
                BarcodeHelper.decode(""));
    }
}

/*
 * Describes an API call by its required features, a version number and whether features apply.
 * Builder gathers these with a task executor, and build() turns them into a PreferenceKeys
 * instance.
 */
package app.apimanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import availability.Feature;
import app.datamatrix.BarcodeHelper;
import app.signin.Preconditions;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class ApiCall<A, ResultT> {
  @Nullable
  public final Feature[] requiredFeatures;
  public final boolean hasFeatures;
  public final int featureVersion;

  public ApiCall(@Nullable Feature[] features, boolean autoResolve, int version) {
    this.requiredFeatures = features;
    // True only when features is non-null and autoResolve is true; null features with autoResolve
    // true still give false.
    this.hasFeatures = features != null && autoResolve;
    this.featureVersion = version;
  }

  public static final class Builder<A, ResultT> {
    public ConfigDatabaseHelper<A, TaskCompletionSource<ResultT>> taskExecutor;
    public Feature[] requiredFeatures;
    public boolean autoResolve = true;
    public int featureVersion = 0;

    @NonNull
    public final ApiCall<A, ResultT> build() {
      // Fails through checkArgument if taskExecutor was never set. autoResolve defaults to true
      // and featureVersion to 0.
      Preconditions.checkArgument(this.taskExecutor != null, BarcodeHelper.lookup(""));
      return new PreferenceKeys(this, this.requiredFeatures, this.autoResolve, this.featureVersion);
    }
  }
}

/*
 * Holds live data for the running-app list and a SizeF for the close screen to observe.
 * MAX_LIST_SIZE is 1024 on API level 24 and below and 1000 above it.
 */
package app.process.close;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class ProcessViewModel extends ViewModel {
    public static final int MAX_LIST_SIZE = Build.VERSION.SDK_INT <= 24 ? 1024 : 1000;

    public final MutableLiveData<List<RunningAppInfo>> appsLiveData = new MutableLiveData<>();
    public final MutableLiveData<SizeF> sizeLiveData = new MutableLiveData<>();

    /**
     * These are aliases of the two fields above, not separate LiveData objects.
     */
    public final MutableLiveData<List<RunningAppInfo>> appsData = appsLiveData;
    public final MutableLiveData<SizeF> sizeData = sizeLiveData;
}

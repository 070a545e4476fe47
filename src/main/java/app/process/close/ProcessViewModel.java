package app.process.close;

import android.os.Build;

import androidx.lifecycle.Sl7VsS_2;
import androidx.lifecycle.duSk_2;

import java.util.List;

public final class ProcessViewModel extends Sl7VsS_2 {
    public static final int MAX_LIST_SIZE = Build.VERSION.SDK_INT <= 24 ? 1024 : 1000;

    public final duSk_2<List<RunningAppInfo>> appsLiveData = new duSk_2<>();
    public final duSk_2<SizeF> sizeLiveData = new duSk_2<>();

    public final duSk_2 appsData = appsLiveData;
    public final duSk_2 sizeData = sizeLiveData;
}

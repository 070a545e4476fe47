package result;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Result of the runtime storage permission request: granted when every asked permission was granted.
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;
    public final Function1<? super Boolean, Unit> onFinishAction;

    public PermissionResultCallback(Function1<? super Boolean, Unit> onFinishAction, int kind) {
        this.kind = kind;
        this.onFinishAction = onFinishAction;
    }

    @Override
    public final void onActivityResult(Map<String, Boolean> result) {
        onFinishAction.invoke(!result.isEmpty() && !result.containsValue(Boolean.FALSE));
    }
}

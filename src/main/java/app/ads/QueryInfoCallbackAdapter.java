/*
 * Adapts query-info results to a QueryInfoGenerationCallback. Success wraps the values in a
 * QueryInfo, and failure forwards the message string unchanged.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzem;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallbackAdapter extends QueryInfoCallbackStub {
    public final QueryInfoGenerationCallback callback;

    @Override
    public final void onQueryInfoSuccess(String executorId, String queryInfo, Bundle bundle) {
        // zzem takes the bundle before queryInfo, so its argument order differs from this method's
        // parameter order.
        zzem event = new zzem(executorId, bundle, queryInfo);
        callback.onSuccess(new QueryInfo(event));
    }

    public QueryInfoCallbackAdapter(QueryInfoGenerationCallback queryInfoGenerationCallback) {
        this.callback = queryInfoGenerationCallback;
    }

    @Override
    public final void onQueryInfoFailure(String str) {
        callback.onFailure(str);
    }
}

/*
 * Three-slot holder whose slot meanings depend on the constructor used. The slots hold either a
 * request, its config and a token; an extended ResultItem array with two appended handlers; or an
 * event token, a registry and a handler. getAdConfig works only after the first constructor, since
 * it casts first to AdRequestContext2.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ResponseHolder implements Consumer {
    public final Object first, second, third;

    public ResponseHolder(AdRequestContext2 request, com.google.android.gms.internal.ads.LNgb1_2 config, String token) {
        this.first = request;
        this.second = config;
        // A null token is replaced with a decoded default, so third is never null in this form.
        this.third = token == null ? Strings.StringDecoder.decode("") : token;
    }

    public ResponseHolder(ResultItem[] existing) {
        FirstHandler handler = new FirstHandler();
        SecondHandler nextStage = new SecondHandler();

        // Copies existing and appends the two handlers in the last two slots. For a 3-item input,
        // the result has 5 items, with handler at index 3 and nextStage at index 4.
        this.first = new ResultItem[existing.length + 2];

        ResultItem[] result = (ResultItem[]) this.first;
        System.arraycopy(existing, 0, result, 0, existing.length);

        this.second = handler;
        this.third = nextStage;

        result[existing.length] = (ResultItem) this.second;
        result[existing.length + 1] = (ResultItem) this.third;
    }

    public ResponseHolder(EventToken token, IdRegistry registry, ResponseHandler handler) {
        this.first = token;
        this.second = registry;
        this.third = handler;
    }

    public final AdMetadata getAdConfig() {
        return ((AdMetadata) ((AdRequestContext2) first).wrapper.metadata);
    }

    @Override
    public final void accept(Object adResult) {
        final MediaEventListener listener = (MediaEventListener) adResult;
    }
}

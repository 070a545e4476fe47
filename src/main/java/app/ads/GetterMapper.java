/*
 * Maps a UrlParam to its value passed through AdUrlBuilder.sanitizeForUrl; a single shared
 * instance is used.
 */
package app.ads;

public final class GetterMapper implements Transformer2 {
    public static final GetterMapper INSTANCE = new GetterMapper();

    @Override
    public final Object apply(Object obj) {
        return AdUrlBuilder.sanitizeForUrl(((UrlParam) obj).value);
    }

}

/*
 * Marker interface that adds nothing beyond RequestHandler.
 */
package app.ads;

public interface UriHandler extends RequestHandler {
}

/*
 * Has one method, process, which turns an Mp4AudioSniffer into a result and may throw
 * GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;

public interface ValueProcessor {

    Object process(Mp4AudioSniffer source) throws GeneralSecurityException;
}

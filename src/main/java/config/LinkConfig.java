package config;

import links.WebLinks;

// Builds the address of one of the app's web documents on the given site.
public final class LinkConfig {
    public static String getLink(String site, WebLinks link) {
        return site + link.path;
    }
}

package app.ads;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Objects;
import java.util.regex.Pattern;

public final class PatternFilenameFilter implements FilenameFilter {

    public final Pattern filterPattern;

    /**
     * Constructs a Filename Filter that only accepts filenames
     * that match the given regular expression.
     *
     * @param pattern The regex pattern for the filenames to
     *                accept
     */
    public PatternFilenameFilter(Pattern pattern) {
        filterPattern = Objects.requireNonNull(pattern);
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return filterPattern.matcher(filename).matches();
    }
}

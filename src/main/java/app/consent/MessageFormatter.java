/*
 * Fills a template's two-character placeholders with string forms of the arguments, left to right,
 * one argument per placeholder. Each argument is first converted to a string in place. One whose
 * toString throws is logged as a warning and replaced by text built from its class name, identity
 * hash and exception class. The result is built in a single StringBuilder pass over the template.
 */
package app.consent;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

import app.datamatrix.BarcodeHelper.StringDecoder;
import formula.builtins.StatusMessageFormatter;
import Logger2.Base64Encoder;

public final class MessageFormatter {

    /**
     * The args array is overwritten with the formatted strings, so a caller passing its own array
     * sees its elements replaced.
     */
    public static String format(
            @CheckForNull String template,
            @CheckForNull Object... args
    ) {
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            String formatted;
            // A null argument is replaced by a decoded fixed string and toString is never called
            // on it.
            if (value == null) {
                formatted = StringDecoder.decode("");
            } else {
                try {
                    formatted = value.toString();
                } catch (Exception e) {
                    String className = value.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(value));
                    String objectToString = StatusMessageFormatter.format("", Base64Encoder.encode(className), hash);

                    String issue = StringDecoder.decode("");
                    Logger.getLogger(StringDecoder.decode("")).logp(
                            Level.WARNING,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            issue.concat(objectToString),
                            e
                    );

                    String exceptionName = e.getClass().getName();
                    formatted = StringDecoder.decode("") + objectToString
                            + StringDecoder.decode("") + exceptionName
                            + StringDecoder.decode("");
                }
            }
            args[i] = formatted;
        }

        // The capacity adds 16 characters per argument to the template length; it is only a
        // starting size and grows as needed.
        StringBuilder sb = new StringBuilder(template.length() + 16 * args.length);

        int placeholderIndex = 0;
        int argIndex = 0;

        // The loop stops when either arguments or placeholders run out. For example, a template
        // with one marker and three arguments fills the marker with the first argument and leaves
        // two for the trailing list.
        while (argIndex < args.length) {
            int pos = template.indexOf(StringDecoder.decode(""), placeholderIndex);
            if (pos == -1) {
                break;
            }
            sb.append(template, placeholderIndex, pos).append(args[argIndex]);
            // The scan resumes two characters past the match, so the marker is taken to be exactly
            // two characters long.
            placeholderIndex = pos + 2;
            argIndex++;
        }

        // This copies everything after the last used marker, including any unfilled markers when
        // there are more markers than arguments.
        sb.append(template, placeholderIndex, template.length());

        // Arguments without a placeholder are appended in a bracketed list.
        if (argIndex < args.length) {
            sb.append(StringDecoder.decode("")).append(args[argIndex]);

            for (int i = argIndex + 1; i < args.length; i++) {
                sb.append(StringDecoder.decode("")).append(args[i]);
            }

            sb.append(']');
        }

        return sb.toString();
    }
}

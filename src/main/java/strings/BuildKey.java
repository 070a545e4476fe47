package strings;

// Hidden-string helper: decodes nothing, hands on the text it is given.
public final class BuildKey {

    public static String decode(String s) {
        return s;
    }
}

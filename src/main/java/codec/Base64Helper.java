package codec;

// Hidden-string helper: decodes nothing, hands on the text it is given.
public final class Base64Helper {

    public static String d(String s) {
        return s;
    }
}

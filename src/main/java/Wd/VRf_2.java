package Wd;

// Hidden-string helper: decodes nothing, hands on the text it is given.
public final class VRf_2 {

    public static String CJD(String s) {
        return s;
    }
}

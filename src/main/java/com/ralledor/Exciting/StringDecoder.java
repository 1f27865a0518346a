package com.ralledor.Exciting;

/**
 * The app's hidden-string decoder. By this project's rule it decodes nothing:
 * {@link #decode(String, String)} returns its first argument unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns value unchanged and ignores key. A null value stays null.
     */
    public static String decode(String value, String key) {
        return value;
    }
}

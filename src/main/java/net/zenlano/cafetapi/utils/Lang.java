package net.zenlano.cafetapi.utils;

import java.util.ResourceBundle;

/**
 * Texts of the library, read from its resource bundle
 */
public final class Lang {
    /**
     * Loaded once. An absent key makes get throw MissingResourceException.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("net.zenlano.cafetapi.lang");

    private Lang() {}

    /**
     * @param key key of the text
     * @return the text for the key
     */
    public static String get(String key) {
        return BUNDLE.getString(key);
    }
}

package com.taldalia.app.locker.applock.fingerprint.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.regex.Pattern;

public class MyTextUtils {

    private static final Pattern DIACRITICS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * Null, "" and blank text all count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEquals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * String.format with the given arguments, e.g. format("Version %s", "2.51").
     */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * Strips accents so that search ignores them: "Tiếng Việt" becomes "Tieng Viet". The letter
     * đ/Đ, which has no decomposed form, becomes d/D. Case is kept.
     */
    public static String removeAccents2(String str) {
        if (str == null) {
            return null;
        }
        String decomposed = Normalizer.normalize(str, Normalizer.Form.NFD);
        return DIACRITICS.matcher(decomposed).replaceAll("")
                .replace('\u0111', 'd')
                .replace('\u0110', 'D');
    }

    /**
     * UTF-8 text to Base64 on one line, in the URL and file-name safe alphabet ('-' and '_'
     * instead of '+' and '/'), because vault folder and file names are built from it.
     */
    public static String encodeStringToBase64(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Reverse of encodeStringToBase64.
     */
    public static String decodeBase64ToString(String base64) {
        return new String(Base64.decode(base64, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}

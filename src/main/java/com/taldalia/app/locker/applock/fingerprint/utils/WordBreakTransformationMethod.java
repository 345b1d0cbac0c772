/*
 * A display-only transformation for a TextView: each ordinary hyphen and space is shown as its
 * non-breaking form, so line wrapping cannot split text at those characters, while the underlying
 * text stays unchanged. One shared instance is created on first request.
 */
package com.taldalia.app.locker.applock.fingerprint.utils;

import android.text.method.ReplacementTransformationMethod;

public class WordBreakTransformationMethod extends ReplacementTransformationMethod {

    private static char[] dash = {'-', '\u2011'}; //hyphen, non-breakable
    private static char[] space = {' ', '\u00A0'}; //space, non-breakable
    /**
     * ReplacementTransformationMethod pairs these two arrays by index: original[i] is shown as
     * replacement[i].
     */
    private static char[] original = {dash[0], space[0]};
    private static char[] replacement = {dash[1], space[1]};

    private static WordBreakTransformationMethod instance;

    private WordBreakTransformationMethod() {
    }

    public static WordBreakTransformationMethod getInstance() {
        if (instance == null)
            instance = new WordBreakTransformationMethod();
        return instance;
    }

    @Override
    protected char[] getOriginal() {
        return original;
    }

    @Override
    protected char[] getReplacement() {
        return replacement;
    }

}

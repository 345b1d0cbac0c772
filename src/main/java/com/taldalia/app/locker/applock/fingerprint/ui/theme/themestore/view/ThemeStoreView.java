/*
 * Declares an empty public class in the theme store view package, with no members.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view;

public class ThemeStoreView {
}

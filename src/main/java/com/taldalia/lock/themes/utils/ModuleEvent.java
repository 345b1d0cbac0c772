package com.taldalia.lock.themes.utils;

/**
 * Events the theme module posts on the default EventBus.
 */
public enum ModuleEvent {
    FINGER_AUTH_SUCCESS
}

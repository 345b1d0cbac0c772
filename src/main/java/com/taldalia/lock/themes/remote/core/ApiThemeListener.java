package com.taldalia.lock.themes.remote.core;

public interface ApiThemeListener<T> {//interface callback for retrofit
    /**
     * message is varargs, so it may be empty; check its length first.
     */
    void onSuccess(T result, String... message);

    void onFailure(String error);
}

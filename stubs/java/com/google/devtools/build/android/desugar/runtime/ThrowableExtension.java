/*
 * Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension (the desugar
 * runtime, which no registry serves): on Java 17 the throwable prints its own stack trace,
 * suppressed exceptions included.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

/*
 * Wraps android.util.Log with one process-wide threshold. Debug and info messages go out only when
 * their level is at or above the set level, while errors always go out. The long-named methods
 * forward to the short ones, and the two-argument forms pass a null throwable.
 */
package com.vivo.unionsdk;

import android.util.Log;

/**
 * The game-service library's logger: d/i/e and debug/info/error are the same three levels.
 */
public final class Logger {

    public enum LogLevel {
        DEBUG, INFO, ERROR
    }

    /**
     * Starts at INFO, so debug messages are dropped until setLogLevel(DEBUG) is called.
     */
    private static LogLevel logLevel = LogLevel.INFO;

    private Logger() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    private static boolean enabled(LogLevel level) {
        // Compares enum positions. With INFO set, DEBUG (0) >= INFO (1) fails and is dropped,
        // while INFO (1) >= 1 passes.
        return level.ordinal() >= logLevel.ordinal();
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled(LogLevel.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enabled(LogLevel.INFO)) {
            Log.i(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    /**
     * Skips the level check, so errors are logged at any threshold.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable tr) {
        i(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}

/*
 * A logging contract with a raw log that takes an explicit priority, an isLoggable check for a tag
 * and level, and one shortcut per level. The debug, warn and error shortcuts also accept a
 * Throwable.
 */
package app.lifecycle;

/**
 * Logging used by the crash-reporting kits; priorities are android.util.Log levels.
 */
public interface Logger {
    void log(int priority, String tag, String msg);

    void log(int priority, String tag, String msg, boolean force);

    boolean isLoggable(String tag, int level);

    void verbose(String tag, String msg);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable t);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable t);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable t);
}

/*
 * Implements the Logger interface on top of android.util.Log, filtering each message by a minimum
 * priority held in level, which starts at INFO. Every convenience method checks isLoggable before
 * writing, and log with force set skips that check.
 */
package app.lifecycle;

import android.util.Log;

public class AndroidLogger implements Logger {

    public int level = Log.INFO;
    public AndroidLogger() { }
    public AndroidLogger(final int level) {
        this.level = level;

    }

    @Override
    public void log(int priority, String tag, String msg) { log(priority, tag, msg, false); }

    @Override
    public void log(int priority, String tag, String msg, boolean force) {
        if (force || isLoggable(tag, priority)) {
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public boolean isLoggable(final String tag, final int level) {
        // A message passes if its priority is at least the configured level or if the platform
        // enables the tag at that priority. With level INFO (4), a DEBUG (3) call fails the first
        // test and is written only when Log.isLoggable enables the tag.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public void verbose(String tag, String msg, Throwable t) {
        if (isLoggable(tag, Log.VERBOSE)) Log.v(tag, msg, t);
    }

    @Override
    public void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public void info(String tag, String msg, Throwable t) {
        if (isLoggable(tag, Log.INFO)) Log.i(tag, msg, t);
    }

    @Override
    public void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    @Override
    public void debug(String tag, String msg, Throwable t) {
        if (isLoggable(tag, Log.DEBUG)) Log.d(tag, msg, t);
    }

    @Override
    public void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    @Override
    public void warn(String tag, String msg, Throwable t) {
        if (isLoggable(tag, Log.WARN)) Log.w(tag, msg, t);
    }

    @Override
    public void error(String tag, String msg) {
        error(tag, msg, null);
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        if (isLoggable(tag, Log.ERROR)) Log.e(tag, msg, t);
    }
}

/*
 * Contract for one log output: isLoggable is asked first, and log receives only the entries it
 * accepted.
 */
package com.pelvalia.android.wxtlib.utils.logger;

/**
 * 日志输出的去处，Logger 把每条日志交给所有已添加的 LogAdapter
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}

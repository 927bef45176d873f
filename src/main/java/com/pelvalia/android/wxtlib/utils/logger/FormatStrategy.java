/*
 * Contract for laying out and writing one log entry.
 */
package com.pelvalia.android.wxtlib.utils.logger;

/**
 * 日志的格式：决定一条日志怎么排版、写到哪里
 */
public interface FormatStrategy {

    void log(int priority, String tag, String message);
}

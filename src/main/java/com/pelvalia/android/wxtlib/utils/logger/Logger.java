/*
 * Static entry point for logging: d, i and json build a message and pass it through the private
 * log method to each registered adapter that accepts its priority. Adapters sit in a copy-on-write
 * list, so one can be added while another thread is iterating without disturbing that pass.
 */
package com.pelvalia.android.wxtlib.utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志入口：把日志交给 addLogAdapter 添加的各个输出，没有添加时不输出
 */
public class Logger {

    private static final List<LogAdapter> sAdapters = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(LogAdapter adapter) {
        sAdapters.add(adapter);
    }

    public static void d(String message) {
        // No tag is passed, so each strategy uses its own default tag.
        log(Log.DEBUG, null, message);
    }

    public static void i(String message) {
        log(Log.INFO, null, message);
    }

    /**
     * 先打印 msg，再把 json 缩进排版打印；json 为空或不是 JSON 时原样打印
     */
    public static void json(String msg, String json) {
        // msg is joined to the text with no separator, so a caller who wants a break must end msg
        // with one.
        String prefix = msg == null ? "" : msg;
        if (json == null || json.trim().isEmpty()) {
            log(Log.DEBUG, null, prefix + "Empty/Null json content");
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                // toString(2) indents each nesting level by two spaces, so {"a":1} prints across
                // three lines with "a": 1 indented.
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            // 不是合法 JSON，原样打印
        }
        log(Log.DEBUG, null, prefix + text);
    }

    private static void log(int priority, String tag, String message) {
        // A null message becomes the text null, so adapters never receive null.
        String text = message == null ? "null" : message;
        for (LogAdapter adapter : sAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, text);
            }
        }
    }
}

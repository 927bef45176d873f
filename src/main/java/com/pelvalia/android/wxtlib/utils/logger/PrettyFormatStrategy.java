/*
 * Writes each log entry to logcat as a framed block. The block has a top border, an optional
 * thread name and call-stack lines, a divider, the message lines and a bottom border. Settings
 * come from the Builder and stay fixed once built. Every row goes out through its own Log.println
 * call under one tag.
 */
package com.pelvalia.android.wxtlib.utils.logger;

import android.util.Log;

/**
 * 带边框的日志格式：可选线程信息和调用栈，长消息按 4000 字节分段写到 logcat
 */
public class PrettyFormatStrategy implements FormatStrategy {

    /**
     * Long lines are split into pieces of this many bytes to stay within logcat's per-entry size
     * limit.
     */
    private static final int CHUNK_SIZE = 4000;
    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE_BORDER = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String LEFT = "│ ";

    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // A one-off tag is appended to the fixed tag: PRETTY_LOGGER with Net gives
        // PRETTY_LOGGER-Net. Null, empty, or a repeat of the fixed tag leaves the tag unchanged.
        String tag = onceOnlyTag == null || onceOnlyTag.isEmpty() || onceOnlyTag.equals(this.tag)
                ? this.tag : this.tag + "-" + onceOnlyTag;
        Log.println(priority, tag, TOP_BORDER);
        if (showThreadInfo) {
            Log.println(priority, tag, LEFT + "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            logMethods(priority, tag);
        }
        // The divider appears only when something was printed above the message.
        if (showThreadInfo || methodCount > 0) {
            Log.println(priority, tag, MIDDLE_BORDER);
        }
        // Each message line gets its own prefixed row, so the left border runs down the whole
        // block.
        for (String line : message.split("\n")) {
            byte[] bytes = line.getBytes();
            // Splitting is by bytes: a 9000-byte line prints as rows of 4000, 4000 and 1000 bytes.
            for (int i = 0; i < bytes.length; i += CHUNK_SIZE) {
                Log.println(priority, tag, LEFT + new String(bytes, i, Math.min(bytes.length - i, CHUNK_SIZE)));
            }
            // An empty line yields no chunk in the loop above, so it is printed as a bare border
            // to keep blank lines visible.
            if (bytes.length == 0) {
                Log.println(priority, tag, LEFT);
            }
        }
        Log.println(priority, tag, BOTTOM_BORDER);
    }

    /**
     * 打印调用栈：跳过日志自身的调用，再跳过 methodOffset 层
     */
    private void logMethods(int priority, String tag) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // start ends just past the outermost frame from Logger or this package, so the first frame
        // shown is the caller's.
        int start = 0;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (name.equals(Logger.class.getName()) || name.startsWith(getClass().getPackage().getName() + ".")) {
                start = i + 1;
            }
        }
        // The offset moves the window further out; an offset of 1 starts one frame beyond the
        // caller.
        start += methodOffset;
        StringBuilder indent = new StringBuilder();
        // Frames print outermost first. With start 5 and methodCount 2, index 6 prints, then index
        // 5, each deeper frame indented three more spaces.
        for (int i = Math.min(trace.length, start + methodCount) - 1; i >= start; i--) {
            StackTraceElement e = trace[i];
            Log.println(priority, tag, LEFT + indent + e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
            indent.append("   ");
        }
    }

    public static class Builder {
        /**
         * Defaults: two stack frames, no offset, thread name shown, tag PRETTY_LOGGER.
         */
        private int methodCount = 2;
        private int methodOffset = 0;
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder methodOffset(int val) {
            methodOffset = val;
            return this;
        }

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}

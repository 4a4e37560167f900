/*
 * Sends each Timber message to logcat as one boxed entry. The box starts with a top border and can
 * show the thread name. It can then show stack frames of the caller, found by callerIndex and
 * skipping Timber's own frames, followed by each message line with a side bar. A bottom border
 * closes it. A Builder fixes the settings, which cannot change afterwards.
 */
package com.melsavan.commonsdk.log.tree;

import android.util.Log;

import timber.log.Timber;

/**
 * A Timber tree that writes each message to logcat in a box: optionally the calling thread, then
 * methodCount frames of the call stack (skipping methodOffset frames above the log call), then the
 * message lines.
 */
public class PrettyLogTree extends Timber.DebugTree {
    /**
     * Box borders; MIDDLE separates the thread, stack and message sections.
     */
    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private static final String SIDE = "│ ";

    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;

    private PrettyLogTree(Builder builder) {
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        showThreadInfo = builder.showThreadInfo;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        StringBuilder box = new StringBuilder(TOP).append('\n');
        if (showThreadInfo) {
            // The thread name is read at log time, so it names the thread that called Timber.
            box.append(SIDE).append("Thread: ").append(Thread.currentThread().getName()).append('\n').append(MIDDLE).append('\n');
        }
        if (methodCount > 0) {
            // A new Throwable captures the current stack, with this log method as the first frame.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // methodOffset skips further frames past the caller, such as a logging wrapper; 0
            // starts at the caller itself.
            int start = callerIndex(trace) + methodOffset;
            int shown = 0;
            // Stops after methodCount frames or at the end of the stack, whichever comes first.
            for (int i = start; i < trace.length && shown < methodCount; i++, shown++) {
                StackTraceElement e = trace[i];
                box.append(SIDE).append(e.getClassName()).append('.').append(e.getMethodName())
                        .append(" (").append(e.getFileName()).append(':').append(e.getLineNumber()).append(")\n");
            }
            // The separator appears only when at least one frame was printed.
            if (shown > 0) {
                box.append(MIDDLE).append('\n');
            }
        }
        // Each line of the message gets its own side bar, so multi-line text stays inside the box.
        for (String line : message.split("\n")) {
            box.append(SIDE).append(line).append('\n');
        }
        box.append(BOTTOM);
        // The whole box goes out in one println call, at the message's priority and tag.
        Log.println(priority, tag, box.toString());
    }

    /**
     * The index of the first frame outside Timber and this tree: the code that logged.
     */
    private static int callerIndex(StackTraceElement[] trace) {
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            // Timber's nested classes, such as Timber$DebugTree, share the timber.log.Timber
            // prefix, so all of their frames are skipped together with this tree's.
            if (!name.startsWith("timber.log.Timber") && !name.equals(PrettyLogTree.class.getName())) {
                return i;
            }
        }
        // If every frame belongs to Timber or this tree, no frames are shown.
        return trace.length;
    }

    public static final class Builder {
        /**
         * Defaults: two frames, no offset, and the thread name shown.
         */
        private int methodCount = 2;
        private int methodOffset;
        private boolean showThreadInfo = true;

        private Builder() {
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public PrettyLogTree build() {
            return new PrettyLogTree(this);
        }
    }
}

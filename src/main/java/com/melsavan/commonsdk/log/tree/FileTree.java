/*
 * Appends each Timber log call as one line to a file in a folder, written as the time, a
 * one-letter level, the tag and the message. The file is opened and closed on every call. Logging
 * does nothing until storeAt has given a folder.
 */
package com.melsavan.commonsdk.log.tree;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * A Timber tree that appends every log line (time, level, tag, message and any throwable) to the
 * file name() in the folder storeAt().
 */
public class FileTree extends Timber.DebugTree {
    /**
     * A SimpleDateFormat must not be used by two threads at once; log is synchronized, so calls
     * format and write one at a time.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private String name = "log.txt";
    private String folder;

    public FileTree name(String name) {
        this.name = name;
        return this;
    }

    public FileTree storeAt(String folder) {
        this.folder = folder;
        return this;
    }

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        // With no folder set, lines are dropped without any error.
        if (folder == null) {
            return;
        }
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // FileWriter opens the file in append mode, so lines accumulate across calls and runs;
        // try-with-resources closes it each time.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name), true))) {
            writer.println(timeFormat.format(new Date()) + " " + level(priority) + "/" + tag + ": " + message);
        } catch (IOException e) {
            // A failed write goes only to logcat; the line is lost and the caller is not told.
            Log.w("FileTree", "cannot write the log file", e);
        }
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                // Log.ASSERT and any priority outside the usual levels map to "A".
                return "A";
        }
    }
}

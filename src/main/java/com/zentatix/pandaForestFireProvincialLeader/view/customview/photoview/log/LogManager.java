/*
 * Holds one process-wide Logger in a static field that starts as a LoggerDefault; setLogger
 * replaces it for every later getLogger caller, and whatever was passed in, including null, is
 * what getLogger returns.
 */
package com.zentatix.pandaForestFireProvincialLeader.view.customview.photoview.log;

public final class LogManager {
    private static Logger logger = new LoggerDefault();

    public static void setLogger(Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}

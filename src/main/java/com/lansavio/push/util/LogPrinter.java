/*
 * Contract for a log sink: a level setter plus one method per severity, each taking a message
 * string.
 */
package com.lansavio.push.util;

public interface LogPrinter {
    enum LogLevel {
        DEBUG, VERBOSE, INFO, WARNING, ERROR, NONE
    }

    void setLevel(LogLevel level);

    void debug(String message);

    void info(String message);

    void warning(String message);

    void error(String message);
}

package com.lansavio.push.util;

import com.lansavio.push.Lansavio;

/**
 * A static class which logs debug, info, warning and error messages.
 */
public class Logger {
    private static Lansavio lansaVio;

    /**
     * The instance is cached once it is non-null. While it is null, every call asks for it again,
     * so logging starts working as soon as an instance exists.
     */
    private static LogPrinter resolvePrinter() {
        if (lansaVio == null) {
            lansaVio = Lansavio.sharedInstance();

        }
        return lansaVio != null ? lansaVio.getPrinter() : null;
    }

    /**
     * Log a debug message.
     */
    public static void debug(String message) {
        LogPrinter printer = Logger.resolvePrinter();
        // If there is no printer or the message is null, the message is dropped without any error.
        if (printer != null && message != null) {
            printer.debug(message);
        }
    }

    /**
     * Log an info message.
     */
    public static void info(String message) {
        LogPrinter printer = Logger.resolvePrinter();
        if (printer != null && message != null) {
            printer.info(message);
        }
    }

    /**
     * Log a warning message.
     */
    public static void warning(String message) {
        LogPrinter printer = Logger.resolvePrinter();
        if (printer != null && message != null) {
            printer.warning(message);
        }
    }

    /**
     * Log an error message.
     */
    public static void error(String message) {
        LogPrinter printer = Logger.resolvePrinter();
        if (printer != null && message != null) {
            printer.error(message);
        }
    }

}

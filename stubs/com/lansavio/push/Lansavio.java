// Stand-in for the push SDK (there is no push server here): it keeps its state with
// PushPreferences and logs through android.util.Log.
package com.lansavio.push;

import android.content.Context;
import android.util.Log;

import com.lansavio.push.util.LogPrinter;
import com.lansavio.push.util.PushPreferences;

import java.util.UUID;

public class Lansavio {
    private static Lansavio instance;
    private Context context;
    private final LogPrinter printer = new LogPrinter() {
        private LogLevel level = LogLevel.DEBUG;

        @Override
        public void setLevel(LogLevel level) {
            this.level = level;
        }

        @Override
        public void debug(String message) {
            if (level.ordinal() <= LogLevel.DEBUG.ordinal()) Log.d("Lansavio", message);
        }

        @Override
        public void info(String message) {
            if (level.ordinal() <= LogLevel.INFO.ordinal()) Log.i("Lansavio", message);
        }

        @Override
        public void warning(String message) {
            if (level.ordinal() <= LogLevel.WARNING.ordinal()) Log.w("Lansavio", message);
        }

        @Override
        public void error(String message) {
            if (level.ordinal() <= LogLevel.ERROR.ordinal()) Log.e("Lansavio", message);
        }
    };

    public static synchronized Lansavio sharedInstance() {
        if (instance == null) instance = new Lansavio();
        return instance;
    }

    /** Keeps the application context and stores the package name as the application id. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        PushPreferences.setApplicationId(this.context, this.context.getPackageName());
    }

    /** Generates this device's id on the first call. */
    public void register() {
        if (PushPreferences.getGeneratedUdid(context) == null) PushPreferences.setGeneratedUdid(context, UUID.randomUUID().toString());
    }

    /** Stores the class that push messages are routed to. */
    public void setCustomHandler(Class handler) {
        PushPreferences.setCustomHandler(context, handler.getName());
    }

    public LogPrinter getPrinter() {
        return printer;
    }
}

// Stand-in for the app updater library and the store it asks: the store's latest version is
// null (no newer release) unless a test sets it with setLatestVersion. When it is newer than the
// app's versionName, start() shows a dialog with the texts set.
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {
    private static String latestVersion;
    private final Context context;
    private UpdateFrom updateFrom;
    private Display display;
    private String title, content, doNotShowAgain, dismiss;

    public AppUpdater(Context context) {
        this.context = context;
    }

    /** The version the store stand-in reports as its latest; null means none. */
    public static void setLatestVersion(String version) {
        latestVersion = version;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.title = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.content = content;
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        doNotShowAgain = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        dismiss = text;
        return this;
    }

    /**
     * display and updateFrom are stored but not read here. A dialog is the only output, and the
     * latest version comes from setLatestVersion, where the library asks the chosen source for it.
     */
    public void start() {
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (latestVersion == null || compare(latestVersion, installed) <= 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(dismiss, null);
        // The dialog gets only dismiss and do-not-show-again buttons, both with no action, where
        // the library's dialog also has an update button that opens the store.
        if (doNotShowAgain != null && !doNotShowAgain.isEmpty()) builder.setNeutralButton(doNotShowAgain, null);
        builder.show();
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}

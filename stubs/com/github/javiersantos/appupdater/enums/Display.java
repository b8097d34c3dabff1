// Stand-in for the app updater library: how an available update is shown.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * Only DIALOG here; the library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}

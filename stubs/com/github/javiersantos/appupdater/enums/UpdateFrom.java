// Stand-in for the app updater library: where the update check looks.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only GOOGLE_PLAY here; the library also offers other sources such as GITHUB.
     */
    GOOGLE_PLAY
}

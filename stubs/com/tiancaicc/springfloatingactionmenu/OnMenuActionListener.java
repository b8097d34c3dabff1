// Stand-in for the spring floating action menu library: the listener told when the menu opens
// and closes.
package com.tiancaicc.springfloatingactionmenu;

public interface OnMenuActionListener {
    /** The menu has opened. */
    void onMenuOpen();

    /** The menu has closed. */
    void onMenuClose();
}

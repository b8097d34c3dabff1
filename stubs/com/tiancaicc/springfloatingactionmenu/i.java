// Stand-in for the spring floating action menu library: the listener told when the menu opens
// and closes.
package com.tiancaicc.springfloatingactionmenu;

public interface i {
    /** The menu has opened. */
    void c();

    /** The menu has closed. */
    void d();
}

/*
 * Swaps the Indian Express fragment's button image between its forward and reverse frame
 * animations as the spring menu opens and closes. It reads both drawables from the owning fragment
 * and the button from its static field.
 */
package masterapp.developer.com.newsplaza.feeds;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class IndianExpressAnimationListener implements OnMenuActionListener {

    // Reference to instance of containing class
    final IndianExpressFragment owner;

    // Constructor. Passes reference of containing class.
    IndianExpressAnimationListener(IndianExpressFragment ref) {
        this.owner = ref;
    }

    @Override
    public void onMenuOpen() {
        IndianExpressFragment.fab.setImageDrawable(owner.forwardAnim);
        // Halting the other one-shot run first keeps the two animations from playing at once on a
        // quick toggle.
        owner.reverseAnim.stop();
        owner.forwardAnim.start();
    }

    @Override
    public void onMenuClose() {
        IndianExpressFragment.fab.setImageDrawable(owner.reverseAnim);
        owner.forwardAnim.stop();
        owner.reverseAnim.start();
    }
}

package masterapp.developer.com.newsplaza.feeds;

import com.tiancaicc.springfloatingactionmenu.i;

/**
 * Swaps the button image between the two drawables of owner. fab is read statically, while the
 * drawables belong to the instance.
 */
class HindustanTimesAnimationListener implements i {

    // Reference to instance of containing class
    final HindustanTimesFragment owner;

    // Constructor. Passes reference of containing class.
    HindustanTimesAnimationListener(HindustanTimesFragment ref) {
        this.owner = ref;
    }

    @Override
    public void c() {
        HindustanTimesFragment.fab.setImageDrawable(owner.forwardAnim);
        // Stops the other drawable first so only one animation runs at a time.
        owner.reverseAnim.stop();
        owner.forwardAnim.start();
    }

    @Override
    public void d() {
        HindustanTimesFragment.fab.setImageDrawable(owner.reverseAnim);
        owner.forwardAnim.stop();
        owner.reverseAnim.start();
    }
}

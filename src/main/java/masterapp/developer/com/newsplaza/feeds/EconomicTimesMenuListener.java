/*
 * Plays the fragment's forward frame animation on its static button when the spring menu opens and
 * the reverse animation when it closes. It stops the other animation first, and both must already
 * exist from onCreateView.
 */
package masterapp.developer.com.newsplaza.feeds;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class EconomicTimesMenuListener implements OnMenuActionListener {

    final EconomicTimesFragment fragment;

    EconomicTimesMenuListener(EconomicTimesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuOpen() {
        EconomicTimesFragment.fab.setImageDrawable(fragment.forwardAnim);
        fragment.reverseAnim.stop();
        fragment.forwardAnim.start();
    }

    @Override
    public void onMenuClose() {
        EconomicTimesFragment.fab.setImageDrawable(fragment.reverseAnim);
        fragment.forwardAnim.stop();
        fragment.reverseAnim.start();
    }

}

/*
 * Swaps the fragment's static button icon between its two one-shot frame animations as the spring
 * menu opens and closes. It stops the other animation before starting one, and both must already
 * be built in onCreateView.
 */
package masterapp.developer.com.newsplaza.feeds;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class BusinessMenuListener implements OnMenuActionListener {

    final BusinessStandardFragment fragment;

    BusinessMenuListener(BusinessStandardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuOpen() {
        BusinessStandardFragment.fab.setImageDrawable(fragment.forwardAnim);
        fragment.reverseAnim.stop();
        fragment.forwardAnim.start();
    }

    @Override
    public void onMenuClose() {
        BusinessStandardFragment.fab.setImageDrawable(fragment.reverseAnim);
        fragment.forwardAnim.stop();
        fragment.reverseAnim.start();
    }
}

package masterapp.developer.com.newsplaza.categories;

import com.tiancaicc.springfloatingactionmenu.i;

/**
 * Swaps the FAB image between the fragment's forward and reverse animations, stopping the other
 * one before starting the new one.
 */
class Pradesh18MenuCallback implements i
{
    final Pradesh18NewsFragment fragment;

    Pradesh18MenuCallback(Pradesh18NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c()
    {
        fragment.fab.setImageDrawable(fragment.forwardAnim);
        fragment.reverseAnim.stop();
        fragment.forwardAnim.start();
    }

    @Override
    public void d() {
        fragment.fab.setImageDrawable(fragment.reverseAnim);
        fragment.forwardAnim.stop();
        fragment.reverseAnim.start();
    }
}

/*
 * Plays the fragment's floating button animation forward when the spring menu opens and backward
 * when it closes, setting the button's image to the animation being started.
 */
package masterapp.developer.com.newsplaza.categories;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class NbtMenuCallback implements OnMenuActionListener
{
    final NbtNewsFragment fragment;

    NbtMenuCallback(NbtNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuOpen()
    {
        // Both animations must already be built, as the fragment's view setup does, or this
        // throws.
        fragment.fab.setImageDrawable(fragment.forwardAnim);
        fragment.reverseAnim.stop();
        fragment.forwardAnim.start();
    }

    @Override
    public void onMenuClose() {
        fragment.fab.setImageDrawable(fragment.reverseAnim);
        fragment.forwardAnim.stop();
        fragment.reverseAnim.start();
    }
}

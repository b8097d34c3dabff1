/*
 * Swaps the fab image between the fragment's forward and reverse one-shot animations as the menu
 * opens and closes; the fragment must build both before the first callback.
 */
package masterapp.developer.com.newsplaza.categories;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class JagranFabListener implements OnMenuActionListener  //switches the fab animations
{
    final JagranFragment f;

    JagranFabListener(JagranFragment jagranFragment)
    {
        f = jagranFragment;
    }
    @Override
    public void onMenuOpen() //play the forward animation
    {
        f.fab.setImageDrawable(f.forwardAnimation);
        f.reverseAnimation.stop();
        f.forwardAnimation.start();
    }

    @Override
    public void onMenuClose() //play the reverse animation
    {
        f.fab.setImageDrawable(f.reverseAnimation);
        // Stop the other animation first so an unfinished run does not continue.
        f.forwardAnimation.stop();
        f.reverseAnimation.start();
    }
}

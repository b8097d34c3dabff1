/*
 * Swaps the fab image between the fragment's forward and reverse one-shot animations as the menu
 * opens and closes; the fragment must build both before the first callback.
 */
package masterapp.developer.com.newsplaza.categories;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class IbnKhabarFabListener implements OnMenuActionListener  //switches the fab animations
{
    final IbnKhabarFragment f;

    IbnKhabarFabListener(IbnKhabarFragment ibnKhabarFragment)
    {
        f = ibnKhabarFragment;
    }
    @Override
    public void onMenuOpen() //play the forward animation
    {
        f.fab.setImageDrawable(f.forwardAnimation);
        // Stop the other animation first so an unfinished run does not continue.
        f.reverseAnimation.stop();
        f.forwardAnimation.start();
    }

    @Override
    public void onMenuClose() //play the reverse animation
    {
        f.fab.setImageDrawable(f.reverseAnimation);
        f.forwardAnimation.stop();
        f.reverseAnimation.start();
    }
}

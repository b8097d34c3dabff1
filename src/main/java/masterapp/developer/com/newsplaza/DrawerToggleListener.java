package masterapp.developer.com.newsplaza;

import android.view.View;

/**
 * I am used to pass clicks
 * on to the drawer layout.
 */
class DrawerToggleListener implements View.OnClickListener
{
    final MainActivity mainActivity;

    DrawerToggleListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    @Override
    public void onClick(View v)
    {
        // Uses MainActivity's static drawer layout, so that layout must be set before any click
        // arrives.
        MainActivity.drawerLayout.toggle();
    }
}

package masterapp.developer.com.newsplaza;

import android.view.View;

/**
 * I am used to pass
 * arrow clicks on to
 * the drawer layout.
 */
class DrawerArrowClickListener implements View.OnClickListener
{
  final NavigationDrawerFragment drawerFragment;
   DrawerArrowClickListener(NavigationDrawerFragment drawerFragment)
   {
      this.drawerFragment=drawerFragment;
   }

    @Override
    public void onClick(View view)
    {
        // Same action as the drawer toggle listener, on MainActivity's static drawer layout.
        MainActivity.drawerLayout.toggle();
    }
}

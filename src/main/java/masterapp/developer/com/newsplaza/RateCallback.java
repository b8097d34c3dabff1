package masterapp.developer.com.newsplaza;

/**
 * Used to show
 * toast
 */
class RateCallback implements a.a.a.e_2
{
    final NavigationDrawerFragment drawerFragment;

    RateCallback(NavigationDrawerFragment drawerFragment)
    {
        this.drawerFragment=drawerFragment;
    }


    @Override
    public void a(int rate)
    {
        // Shows the same toast whatever rating value is passed in.
        MessageUtils.showToast(drawerFragment.getActivity(), "Review");

    }
}

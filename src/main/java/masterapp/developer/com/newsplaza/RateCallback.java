/*
 * Negative-review listener for the rating dialog that shows a short fixed "Review" toast in the
 * drawer fragment's Activity, whatever rating is passed.
 */
package masterapp.developer.com.newsplaza;

import angtrim.com.fivestarslibrary.NegativeReviewListener;

/**
 * Used to show
 * toast
 */
class RateCallback implements NegativeReviewListener
{
    final NavigationDrawerFragment drawerFragment;

    RateCallback(NavigationDrawerFragment drawerFragment)
    {
        this.drawerFragment=drawerFragment;
    }


    @Override
    public void onNegativeReview(int rate)
    {
        MessageUtils.showToast(drawerFragment.getActivity(), "Review");

    }
}

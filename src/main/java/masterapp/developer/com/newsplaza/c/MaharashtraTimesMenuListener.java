/*
 * Drives the fragment's button icon from the spring menu. Opening swaps in and starts the forward
 * frames after stopping the reverse ones; closing swaps in and starts the reverse frames after
 * stopping the forward ones.
 */
package masterapp.developer.com.newsplaza.c;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class MaharashtraTimesMenuListener implements OnMenuActionListener {
	final MaharashtraTimesFragment fragment;

	MaharashtraTimesMenuListener(MaharashtraTimesFragment lokmatFragment) {
		fragment = lokmatFragment;
	}

	@Override
	public void onMenuOpen() {

		fragment.fab.setImageDrawable(fragment.forwardAnimation);
		fragment.reverseAnimation.stop();
		fragment.forwardAnimation.start();

	}

	@Override
	public void onMenuClose() {

		fragment.fab.setImageDrawable(fragment.reverseAnimation);
		fragment.forwardAnimation.stop();
		fragment.reverseAnimation.start();

	}

}

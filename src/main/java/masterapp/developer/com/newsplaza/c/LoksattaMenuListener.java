/*
 * Links the spring menu to the fragment's button icon. On open it swaps in and starts the forward
 * frames, stopping the reverse run; on close it swaps in and starts the reverse frames, stopping
 * the forward run.
 */
package masterapp.developer.com.newsplaza.c;

import com.tiancaicc.springfloatingactionmenu.OnMenuActionListener;

class LoksattaMenuListener implements OnMenuActionListener {
	final LoksattaFragment fragment;

	LoksattaMenuListener(LoksattaFragment lokmatFragment) {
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

package masterapp.developer.com.newsplaza.c;

import com.tiancaicc.springfloatingactionmenu.i;

/**
 * Swaps the fab between the two one-shot drawables; each callback stops the other before starting
 * its own.
 */
class LoksattaMenuListener implements i {
	final LoksattaFragment fragment;

	LoksattaMenuListener(LoksattaFragment lokmatFragment) {
		fragment = lokmatFragment;
	}

	@Override
	public void c() {

		fragment.fab.setImageDrawable(fragment.forwardAnimation);
		fragment.reverseAnimation.stop();
		fragment.forwardAnimation.start();

	}

	@Override
	public void d() {

		fragment.fab.setImageDrawable(fragment.reverseAnimation);
		fragment.forwardAnimation.stop();
		fragment.reverseAnimation.start();

	}

}

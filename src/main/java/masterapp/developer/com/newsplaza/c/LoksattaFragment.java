/*
 * Shows the Loksatta news feed in an animated list, with a floating button that opens a spring
 * menu of seven sections. Android runs onAttach, onCreateView and onActivityCreated in that order.
 * Together they store the host activity as the FeedListener, build the list, button and menu, then
 * point AppState at this paper's URL array and load the default feed. Choosing a section maps its
 * label to an index into that array and starts a fresh NewsLoadTask. LoksattaMenuListener animates
 * the button forward when the menu opens and backward when it closes.
 */
package masterapp.developer.com.newsplaza.c;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.tiancaicc.springfloatingactionmenu.MenuItemView;
import com.tiancaicc.springfloatingactionmenu.SpringFloatingActionMenu;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.GrowEffect;

import java.util.ArrayList;
import java.util.HashMap;

import masterapp.developer.com.newsplaza.AppState;
import masterapp.developer.com.newsplaza.FeedListener;
import masterapp.developer.com.newsplaza.MainActivity;
import masterapp.developer.com.newsplaza.NewsAdapter;
import masterapp.developer.com.newsplaza.NewsLoadTask;
import masterapp.developer.com.newsplaza.R;
import masterapp.developer.com.newsplaza.TimeOfDayBackground;

public class LoksattaFragment extends Fragment implements View.OnClickListener,
		FeedListener {

	/**
	 * These static fields are shared by every instance. Each onCreateView overwrites them, and
	 * onClick and onDetach use the latest values.
	 */
	public static JazzyListView listView;
	public static FloatingActionButton fab;
	public static SpringFloatingActionMenu categoryMenu;
	public static NewsAdapter feedAdapter;

	/**
	 * LoksattaMenuListener reads these, so they must exist before the menu can open or close.
	 */
	AnimationDrawable forwardAnimation;
	AnimationDrawable reverseAnimation;

	public static int[] animationFrames;
	/**
	 * This is the milliseconds per frame: 16 frames × 20 ms gives a 320 ms run in either
	 * direction.
	 */
	private int frameDuration = 20;

	/**
	 * Holds the host activity as a FeedListener. It is set in onAttach, cleared in onDetach and
	 * handed to each new load task.
	 */
	static FeedListener callback;

	static NewsLoadTask feedTask; // Background task to load feed

	public static String feedUrl = "http://www.loksatta.com/maharashtra/feed/";

	/**
	 * Adds the frames from last to first and plays them once, so closing the menu winds the icon
	 * back to its first image.
	 */
	private void buildReverseFrames() {
		reverseAnimation = new AnimationDrawable();
		reverseAnimation.setOneShot(true);
		Resources res = getResources();
		for (int index = animationFrames.length - 1; index >= 0; index--) {
			reverseAnimation.addFrame(res.getDrawable(animationFrames[index]),
					frameDuration);
		}
	}

	/**
	 * Plays once and holds the final frame while the menu stays open.
	 */
	private void buildForwardFrames() {
		forwardAnimation = new AnimationDrawable();
		forwardAnimation.setOneShot(true);
		Resources res = getResources();
		for (int frameRes : animationFrames) {
			forwardAnimation.addFrame(res.getDrawable(frameRes), frameDuration);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.list_layout, container, false);

		listView = (JazzyListView) rootView.findViewById(R.id.main_list);

		listView.setTransitionEffect(new GrowEffect());

		TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity());

		initAnimationFrames();

		// Created in code and given to setupMenu's builder, so it must be assigned before
		// setupMenu runs.
		fab = new FloatingActionButton(getActivity());
		fab.setType(FloatingActionButton.TYPE_NORMAL);
		buildForwardFrames();
		fab.setImageDrawable(forwardAnimation);
		fab.setColorPressedResId(R.color.style_color_primary);
		fab.setColorNormalResId(R.color.fab);
		fab.setColorRippleResId(R.color.text_color);
		fab.setShadow(true);

		setupMenu();
		// Rebuilt after the menu exists, so both animations are set before the listener can
		// receive an event.
		buildForwardFrames();
		buildReverseFrames();

		return rootView;
	}

	/**
	 * Maps a label, case-insensitively, to its index in the section URL array. The order matches
	 * setupMenu, so "Lifestyle" gives 4. A label no branch matches gives 0, and a null category
	 * throws.
	 */
	public int getCategoryIndex(String category) {

		if (category.equalsIgnoreCase("top stories")) {
			return 0;
		} else if (category.equalsIgnoreCase("india-world")) {
			return 1;
		} else if (category.equalsIgnoreCase("business")) {
			return 2;
		} else if (category.equalsIgnoreCase("maharashtra")) {
			return 3;
		} else if (category.equalsIgnoreCase("lifestyle")) {
			return 4;
		}

		else if (category.equalsIgnoreCase("career")) {
			return 5;
		} else if (category.equalsIgnoreCase("others")) {
			return 6;
		} else {
			return 0;
		}
	}

	/**
	 * The seven items share this fragment as click handler, and each label must match a branch in
	 * getCategoryIndex. Open and close events go to LoksattaMenuListener.
	 */
	public void setupMenu() {
		categoryMenu = new SpringFloatingActionMenu.Builder(getActivity())
				.fab(fab)

				.addMenuItem(R.color.photo, R.mipmap.top, "Top Stories",
						R.color.text_color, this)

				.addMenuItem(R.color.chat, R.mipmap.favorite_icon, "India-World",
						R.color.text_color, this)
				.addMenuItem(R.color.quote, R.mipmap.business_icon, "Business",
						R.color.text_color, this)
				.addMenuItem(R.color.link, R.mipmap.maharashtra_icon, "Maharashtra",
						R.color.text_color, this)
				.addMenuItem(R.color.audio, R.mipmap.lifestyle_icon, "Lifestyle",
						R.color.text_color, this)
				.addMenuItem(R.color.text, R.mipmap.tech_icon, "Career",
						R.color.text_color, this)
				.addMenuItem(R.color.video, R.mipmap.general_icon, "Others",
						R.color.text_color, this)
				.animationType(1)
				.revealColor(R.color.cat_back_color).gravity(Gravity.BOTTOM | Gravity.RIGHT)
				.onMenuActionListener(new LoksattaMenuListener(this)).build();
	}

	@Override
	public void onFeedLoaded(Context c, ArrayList<HashMap<String, String>> feed) {
		// Each load replaces the whole adapter rather than adding to the old list.
		feedAdapter = new NewsAdapter(c, feed);
		listView.setAdapter(feedAdapter);
	}

	/**
	 * The static feedTask lets onAttach and onDetach move the task's listener. Results go to
	 * callback, the activity, not to this fragment.
	 */
	public void loadFeed(String paper, String url) {

		(feedTask = new NewsLoadTask(getActivity(), callback, paper, url)).execute();
	}

	/**
	 * Has sixteen entries, with the last image repeated, so it shows for 40 ms at the end of a
	 * forward run and at the start of a reverse run.
	 */
	public void initAnimationFrames() {
		animationFrames = new int[] { R.mipmap.compose_anim_1,
				R.mipmap.compose_anim_2, R.mipmap.compose_anim_3,
				R.mipmap.compose_anim_4, R.mipmap.compose_anim_5,
				R.mipmap.compose_anim_6, R.mipmap.compose_anim_7,
				R.mipmap.compose_anim_8, R.mipmap.compose_anim_9,
				R.mipmap.compose_anim_10, R.mipmap.compose_anim_11,
				R.mipmap.compose_anim_12, R.mipmap.compose_anim_13,
				R.mipmap.compose_anim_14, R.mipmap.compose_anim_15,
				R.mipmap.compose_anim_15 };
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this instance when the activity is recreated, for example on rotation.
		setRetainInstance(true);
		// After Back this paper is shown again: its loads and sections are its own once more.
		MainActivity.currentFragment = "LoksattaFragment";
		AppState.feedUrlArray = R.array.Loksatta;
		// onAttach ran before this, so callback already holds the activity for the default load.
		loadFeed("Loksatta", feedUrl);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Hand the new activity to a pending load task as its listener.
		callback = (FeedListener) activity;
		// A task still running from before is re-pointed at the new activity.
		if (feedTask != null) {
			feedTask.setCallback(callback);
		}
	}

	@Override
	public void onClick(View v) {

		MenuItemView vi = (MenuItemView) v;

		Toast.makeText(getActivity(), vi.getLabelTextView().getText(),
				Toast.LENGTH_SHORT).show();
		// The label becomes an index into the array AppState names, so "Business" gives 2 and
		// loads item 2. AppState is shared, so the array is the one set most recently by any
		// paper's onActivityCreated.
		int index = getCategoryIndex(vi.getLabelTextView().getText().toString());
		loadFeed("Loksatta", getActivity().getResources()
				.getStringArray(AppState.feedUrlArray)[index]);
		categoryMenu.hideMenu();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		fab.setVisibility(View.GONE);
		categoryMenu.setVisibility(View.GONE);

		// Once callback and the task's listener are cleared, a load finishing while detached
		// reports nowhere until the next onAttach.
		callback = null;
		if (feedTask != null) {
			feedTask.clearCallback();
		}
	}

}

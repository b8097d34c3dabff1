/*
 * Shows one paper's headlines in an animated list and lets the reader switch sections from a
 * spring menu behind a floating button. Once the activity is created, the fragment records itself
 * as current, points AppState.feedUrlArray at its url array and loads the default feed through
 * NewsLoadTask. A menu pick maps its label to an index in that array and loads the url found
 * there. The load reports to feedListener, the host activity, while onFeedLoaded here fills the
 * list. The views, task and listener sit in static fields that every instance shares.
 */
package masterapp.developer.com.newsplaza.feeds;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.tiancaicc.springfloatingactionmenu.MenuItemView;
import com.tiancaicc.springfloatingactionmenu.SpringFloatingActionMenu;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.SlideInEffect;

import java.util.ArrayList;
import java.util.HashMap;

import masterapp.developer.com.newsplaza.AppState;
import masterapp.developer.com.newsplaza.FeedListener;
import masterapp.developer.com.newsplaza.MainActivity;
import masterapp.developer.com.newsplaza.NewsAdapter;
import masterapp.developer.com.newsplaza.NewsLoadTask;
import masterapp.developer.com.newsplaza.R;
import masterapp.developer.com.newsplaza.TimeOfDayBackground;

public class BusinessStandardFragment extends Fragment implements View.OnClickListener, FeedListener {

    /**
     * Each frame stays 20 ms, so the 16 frames play in 320 ms.
     */
    private int frameDuration = 20;

    /**
     * Both are built in onCreateView and read by the menu listener each time the menu opens or
     * closes.
     */
    AnimationDrawable forwardAnim, reverseAnim;
    public static SpringFloatingActionMenu menu;
    public static FloatingActionButton fab;
    public static NewsAdapter adapter;
    public static JazzyListView listView;
    /**
     * Default feed, loaded in onActivityCreated. The loadFeed parameter of the same name shadows
     * it, so menu picks never change this field.
     */
    public static String feedUrl = "http://www.business-standard.com/rss/home_page_top_stories.rss";
    /**
     * Frame resources in forward order; the reverse animation walks the same array backwards.
     */
    public static int[] animFrames;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; an activity that does not
     * implement FeedListener makes the cast throw.
     */
    static FeedListener feedListener;
    /**
     * Holds only the newest load, so that onAttach and onDetach can move or drop its callback.
     */
    static NewsLoadTask loadTask;


    private void buildReverseAnimation() {
        reverseAnim = new AnimationDrawable();
        reverseAnim.setOneShot(true);
        final Resources res = getResources();

        // The same frames are added last to first, so closing the menu plays the opening animation
        // backwards.
        for (int i = animFrames.length - 1; i >= 0; i--) {
            reverseAnim.addFrame(res.getDrawable(animFrames[i]), frameDuration);
        }
    }

    private void buildForwardAnimation() {
        forwardAnim = new AnimationDrawable();
        forwardAnim.setOneShot(true);
        final Resources res = getResources();

        for (int anim : animFrames) {
            forwardAnim.addFrame(res.getDrawable(anim), frameDuration);
        }
    }

    // index of the menu category in the feed url array

    public int categoryIndex(String category) {

        // Labels compare without case and must match the setupMenu labels; any other text falls
        // back to 0. Example: "Market" gives 4, so onClick loads the fifth url of the array.
        int catIndex = 0; // default topStories
        if (category.equalsIgnoreCase("top stories")) {
            catIndex = 0; // default topStories
        } else if (category.equalsIgnoreCase("latest")) {
            catIndex = 1;
        } else if (category.equalsIgnoreCase("general")) {
            catIndex = 2; // general
        } else if (category.equalsIgnoreCase("today")) {
            catIndex = 3; // today
        } else if (category.equalsIgnoreCase("market")) {
            catIndex = 4; //market
        } else if (category.equalsIgnoreCase("popular")) {
            catIndex = 5; //popular
        } else if (category.equalsIgnoreCase("editorial")) {
            catIndex = 6; // editorial
        }

        return catIndex;
    }

    /**
     * Must run after fab exists, since the builder attaches the menu to it; every item click comes
     * back to onClick here.
     */
    public void setupMenu() {

        menu = new SpringFloatingActionMenu.Builder(getActivity())
                .fab(fab)
                .addMenuItem(R.color.photo, R.mipmap.top, "Top Stories", R.color.text_color, this)
                .addMenuItem(R.color.chat, R.mipmap.bigstory_icon, "Latest", R.color.text_color, this)
                .addMenuItem(R.color.quote, R.mipmap.general_icon, "General", R.color.text_color, this)
                .addMenuItem(R.color.link, R.mipmap.today_icon, "Today", R.color.text_color, this)
                .addMenuItem(R.color.audio, R.mipmap.business_icon, "Market", R.color.text_color, this)
                .addMenuItem(R.color.text, R.mipmap.favorite_icon, "Popular", R.color.text_color, this)
                .addMenuItem(R.color.video, R.mipmap.editorial_icon, "Editorial", R.color.text_color, this)
                .animationType(1)
                .revealColor(R.color.cat_back_color)
                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                .onMenuActionListener(new BusinessMenuListener(this))
                .build();

    }

    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> items) {

        // A new adapter replaces the old one on each load, so the list shows only the latest feed.
        adapter = new NewsAdapter(context, items);
        listView.setAdapter(adapter);

    }

    /**
     * The task gets the activity as its callback, not this fragment. Each call replaces loadTask,
     * so only the last load is rewired on attach and detach.
     */
    public void loadFeed(String sourceCode, String feedUrl) {
        (loadTask = new NewsLoadTask(getActivity(), feedListener, sourceCode, feedUrl)).execute();
    }

    public void buildAnimFrames() {
        // The 15th frame appears twice, so the forward animation holds its last image for 40 ms
        // and the reverse opens on it for 40 ms.
        animFrames = new int[]{
                R.mipmap.compose_anim_1,
                R.mipmap.compose_anim_2,
                R.mipmap.compose_anim_3,
                R.mipmap.compose_anim_4,
                R.mipmap.compose_anim_5,
                R.mipmap.compose_anim_6,
                R.mipmap.compose_anim_7,
                R.mipmap.compose_anim_8,
                R.mipmap.compose_anim_9,
                R.mipmap.compose_anim_10,
                R.mipmap.compose_anim_11,
                R.mipmap.compose_anim_12,
                R.mipmap.compose_anim_13,
                R.mipmap.compose_anim_14,
                R.mipmap.compose_anim_15,
                R.mipmap.compose_anim_15
        };
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment object when the activity is recreated, so its instance fields, such
        // as the animations, survive; onAttach then hands the running load the new activity.
        setRetainInstance(true);
        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "bsFragment";
        // A global array id that onClick reads, so whichever fragment set it last decides which
        // urls the menu loads.
        AppState.feedUrlArray = R.array.Business_Standard;
        loadFeed("BS", feedUrl);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        feedListener = (FeedListener) activity;
        // Rewires the last load so that its result goes to the activity now attached.
        if (loadTask != null) loadTask.setCallback(feedListener);
    }

    @Override
    public void onClick(View v) {
        Log.d("TAG eg", "onclick");
        MenuItemView mv = (MenuItemView) v;
        Toast.makeText(getActivity(), mv.getLabelTextView().getText(), Toast.LENGTH_SHORT).show();
        int categoryIndex = categoryIndex(mv.getLabelTextView().getText().toString());
        // The array needs an entry at every index categoryIndex can return, 0 through 6.
        loadFeed("BS", getActivity().getResources().getStringArray(AppState.feedUrlArray)[categoryIndex]);
        menu.hideMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.list_layout, container, false);

        listView = (JazzyListView) v.findViewById(R.id.main_list);
        listView.setTransitionEffect(new SlideInEffect());

        TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity());

        // Must come before both animation builders, which read animFrames.
        buildAnimFrames();

        // setting up FAB
        fab = new FloatingActionButton(getActivity());
        fab.setType(FloatingActionButton.TYPE_NORMAL);
        // setting Animation too on this
        buildForwardAnimation();
        // The button shows this first forward animation until the menu first opens; after that,
        // the listener switches it to the instances built below.
        fab.setImageDrawable(forwardAnim);
        fab.setColorPressedResId(R.color.style_color_primary);
        fab.setColorNormalResId(R.color.fab);
        fab.setColorRippleResId(R.color.text_color);
        fab.setShadow(true);

        // menu shown when the FAB is clicked, then both animations
        setupMenu();
        // Rebuilt after setupMenu; these are the objects the listener plays, since it reads the
        // fields only when the menu opens or closes.
        buildForwardAnimation();
        buildReverseAnimation();

        return v;


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the static button and menu, then drops the activity reference and the last load's
        // callback, undoing what onAttach set up.
        fab.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
        feedListener = null;
        if (loadTask != null) loadTask.clearCallback();
    }
}

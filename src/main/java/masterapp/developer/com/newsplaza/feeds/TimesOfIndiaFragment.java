/*
 * Shows a Times of India news list and lets the user switch sections through a spring floating
 * menu. onCreateView builds the list, the button with its frame animations, and the menu in that
 * order. onActivityCreated publishes this paper's resource array to AppState and starts loading
 * the default feed. A menu tap maps the item label to an index into that array and loads that URL.
 * Loads run in NewsLoadTask, whose callback is the attached activity held in host, re-pointed in
 * onAttach and cleared in onDetach. Most fields are static, so they are shared by every instance
 * of this class.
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

/**
 * List fragment to show feeds from Times of India.
 */
public class TimesOfIndiaFragment extends Fragment implements View.OnClickListener,FeedListener{

    /**
     * Built in setupMenu around fab; onClick closes it and onDetach hides it.
     */
    public static SpringFloatingActionMenu actionMenu;
    /**
     * Created anew in each onCreateView; the animation listener and onDetach reach it through this
     * static field.
     */
    public static FloatingActionButton fab;
    /**
     * Milliseconds per frame: sixteen frames at 20 ms give a 320 ms run in each direction.
     */
    private int frameDuration = 20;
    /**
     * Drawable ids filled by initAnimFrames; both build methods loop over it, so it must be set
     * before either runs.
     */
    public static int [] animFrames;
    /**
     * Default feed loaded in onActivityCreated; section taps take their URLs from the resource
     * array instead.
     */
    public static String feedUrl = "http://timesofindia.indiatimes.com/rssfeedstopstories.cms";
    public static NewsAdapter adapter;
    /**
     * Set in onCreateView; onFeedLoaded attaches adapters to whichever list was inflated last.
     */
    public static JazzyListView listView;
    /**
     * Last started load, kept so onAttach and onDetach can re-point or clear its callback when the
     * activity changes.
     */
    static NewsLoadTask feedTask;
    /**
     * The attached activity, cast in onAttach; NewsLoadTask reports to it, not to this fragment.
     */
    static FeedListener host;
    /**
     * Forward plays the frames first to last and is shown when the menu opens; reverse plays them
     * last to first on close.
     */
    AnimationDrawable forwardAnim;
    AnimationDrawable reverseAnim;

    @Override
    public void onDetach() {
        super.onDetach();
        // The button and menu were created in code rather than inflated into list_layout, so they
        // are hidden here explicitly.
        fab.setVisibility(View.GONE);
        actionMenu.setVisibility(View.GONE);
        host=null;
        // Clearing the callback stops a pending load from reporting to the activity being left;
        // onAttach sets it again.
        if(feedTask!=null)
            feedTask.clearCallback();
    }

    private void buildReverseAnim() {

        reverseAnim = new AnimationDrawable();
        // One-shot: it plays once and holds its last frame, which here is animFrames[0].
        reverseAnim.setOneShot(true);
        Resources res = getResources();
        // Walks from index 15 down to 0, mirroring buildForwardAnim, so closing plays the opening
        // motion backwards.
        for (int i=animFrames.length-1; i>=0; i--) {
            reverseAnim.addFrame(res.getDrawable(animFrames[i]), frameDuration);
        }
    }

    private void buildForwardAnim() {

        forwardAnim = new AnimationDrawable();
        forwardAnim.setOneShot(true);
        Resources res = getResources();
        for (int i=0; i<animFrames.length; i++) {
            forwardAnim.addFrame(res.getDrawable(animFrames[i]), frameDuration);
        }
    }

    /**
     * Function to return category index based on category title
     * @param label - title of category
     * @return - index of category in the feed URL array
     */
    public int categoryIndex(String label) {
        // Matching ignores case, so "BUSINESS" gives 4; any label not listed falls back to 0, the
        // first URL. The numbers index the array named by AppState.feedUrlArray, so each must
        // follow that array's order.
        if (label.equalsIgnoreCase("Top Stories"))
            return 0;

        else if (label.equalsIgnoreCase("india"))
            return 1;

        else if (label.equalsIgnoreCase("world"))
            return 2;

        else if (label.equalsIgnoreCase("sports"))
            return 3;

        else if (label.equalsIgnoreCase("business"))
            return 4;

        else if (label.equalsIgnoreCase("entertainment"))
            return 5;

        else if (label.equalsIgnoreCase("science & tech"))
            return 6;

        else
            return 0;
    }

    /**
     * Function to setup Floating Action Menu to show options for categories inside the feed pages.
     */
    public void setupMenu() {

        // Each item passes this fragment as click listener, so every tap lands in onClick, and
        // each label must match a case in categoryIndex. fab must already exist, since the builder
        // is given it.
        actionMenu = new SpringFloatingActionMenu.Builder(getActivity()).fab(fab)
                .addMenuItem(R.color.photo, R.mipmap.top, "Top Stories", R.color.text_color, this)
                .addMenuItem(R.color.chat, R.mipmap.india_icon, "India", R.color.text_color, this)
                .addMenuItem(R.color.quote, R.mipmap.world_icon, "World", R.color.text_color, this)
                .addMenuItem(R.color.link, R.mipmap.sport_icon, "Sports", R.color.text_color, this)
                .addMenuItem(R.color.audio, R.mipmap.business_icon, "Business", R.color.text_color, this)
                .addMenuItem(R.color.text, R.mipmap.entertnment_icon, "Entertainment", R.color.text_color, this)
                .addMenuItem(R.color.video, R.mipmap.tech_icon, "Science & Tech", R.color.text_color, this)
                .animationType(1)
                .revealColor(R.color.cat_back_color)
                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                .onMenuActionListener(new TimesOfIndiaAnimationListener(this)).build();
    }

    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> newsArray) {
        // A new adapter per load replaces the whole list, built with the context the caller
        // supplies.
        adapter = new NewsAdapter(context, newsArray);
        listView.setAdapter(adapter);
    }

    /**
     * Function to start task to load feed content.
     * @param feedName - name of feed
     * @param url - url of feed
     */
    public void loadFeed(String feedName, String url) {
        (feedTask = new NewsLoadTask(getActivity(), host, feedName, url)).execute();
    }

    public void initAnimFrames() {

        // Sixteen entries with the last id listed twice, so the final image stays up for two frame
        // durations.
        animFrames = new int[] {R.mipmap.compose_anim_1, R.mipmap.compose_anim_2, R.mipmap.compose_anim_3, R.mipmap.compose_anim_4,
                R.mipmap.compose_anim_5, R.mipmap.compose_anim_6, R.mipmap.compose_anim_7, R.mipmap.compose_anim_8, R.mipmap.compose_anim_9,
                R.mipmap.compose_anim_10, R.mipmap.compose_anim_11, R.mipmap.compose_anim_12, R.mipmap.compose_anim_13, R.mipmap.compose_anim_14,
                R.mipmap.compose_anim_15, R.mipmap.compose_anim_15};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across activity recreation, so onAttach runs again with the new
        // activity and re-points feedTask's callback.
        setRetainInstance(true);
        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "toiFragment";
        AppState.feedUrlArray = R.array.TOI;
        // Always loads the default feedUrl when this callback runs; a section picked earlier from
        // the menu is not kept.
        loadFeed("TOI", feedUrl);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement FeedListener.
        host=(FeedListener)activity;
        // A load started under a previous activity now delivers its results to this one.
        if(feedTask!=null)
            feedTask.setCallback(host);
    }

    @Override
    public void onClick(View v) {

        Log.d("TAG eg", "onclick");
        // Only menu items register this listener, so the cast holds. For example, tapping Science
        // & Tech gives index 6 and loads the seventh URL in the array.
        MenuItemView menuItem = (MenuItemView)v;
        Toast.makeText(getActivity(), menuItem.getLabelTextView().getText(), Toast.LENGTH_SHORT).show();
        int catIndex = categoryIndex(menuItem.getLabelTextView().getText().toString());
        // AppState.feedUrlArray is global and holds whichever array the feed fragment created last
        // set, which onActivityCreated makes this paper's.
        String url = getActivity().getResources().getStringArray(AppState.feedUrlArray)[catIndex];
        loadFeed("TOI", url);
        actionMenu.hideMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.list_layout, container, false);
        // Kept in a static field so onFeedLoaded can reach the list created here.
        listView = (JazzyListView) v.findViewById(R.id.main_list);
        listView.setTransitionEffect(new SlideInEffect());
        TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity());

        // Initialize animation frames and create animation objects.
        initAnimFrames();
        // A fresh button is made on each view creation and replaces the one the field held before.
        fab = new FloatingActionButton(getActivity());
        fab.setType(FloatingActionButton.TYPE_NORMAL);
        // Must run before setImageDrawable, and after initAnimFrames, whose array it reads.
        buildForwardAnim();
        fab.setImageDrawable(forwardAnim);
        fab.setColorPressedResId(R.color.style_color_primary);
        fab.setColorNormalResId(R.color.fab);
        fab.setColorRippleResId(R.color.text_color);
        fab.setShadow(true);

        // Setup floating menu.
        setupMenu();

        // Rebuilding replaces the field, so the listener's onMenuOpen() sets the drawable on the button
        // again before starting it.
        buildForwardAnim();
        // The reverse drawable is first built here; onMenuClose reads it from the field.
        buildReverseAnim();
        return v;
    }
}

package masterapp.developer.com.newsplaza.categories;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.twotoasters.jazzylistview.effects.FadeEffect;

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
 * Fragment class for handling individual news columnView tasks
 * This fragment will be used for News feed from The Navbharat Times..
 * Each source of news columnView can be thought of as a category...
 */
public class NbtNewsFragment extends Fragment implements View.OnClickListener,
        FeedListener
{
    //default feed url loaded when the activity is created
    public static String feedUrl =
            "http://navbharattimes" + "" + ".indiatimes.com/rssfeedsdefault" +
                    ".cms";
    /**
     * Static, so all instances share it. onAttach sets it to the host activity and onDetach clears
     * it; each NewsLoadTask receives it as the target for loaded feeds.
     */
    static FeedListener listener;
    static NewsLoadTask feedTask;
    /**
     * These statics hold the views of whichever instance last ran onCreateView, so a second
     * instance would overwrite them.
     */
    public static int[] animFrames;
    public static SpringFloatingActionMenu categoryMenu;
    public static JazzyListView listView;
    public static FloatingActionButton fab;
    public static NewsAdapter adapter;
    AnimationDrawable reverseAnim;
    AnimationDrawable forwardAnim;
    /**
     * Milliseconds per frame: 16 frames at 20 ms give a 320 ms run in each direction.
     */
    private int frameDuration = 20;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public NbtNewsFragment() {
    }

    /**
     * Build the FAB animation that will run all the frames
     * in reverse order
     */
    private void buildReverseAnim() {
        // Reads animFrames, so initAnimFrames() must run first. getResources() also needs the
        // fragment attached to an activity.
        reverseAnim = new AnimationDrawable();
        // Do not let the animation repeat
        reverseAnim.setOneShot(true);
        Resources r = getResources();
        // Walks from the last index down to 0, so the one-shot animation stops on the first frame.
        for (int i = animFrames.length - 1; i >= 0; i--) {
            Drawable frame = r.getDrawable(animFrames[i]);
            reverseAnim.addFrame(frame, frameDuration);
        }
    }

    /**
     * Build the FAB animation that will run all the frames
     * in order
     */
    private void buildForwardAnim() {

        // One-shot, so it stops and stays on the last listed frame.
        forwardAnim = new AnimationDrawable();
        forwardAnim.setOneShot(true);
        Resources r = getResources();
        for (int frameResId : animFrames) {
            Drawable frame = r.getDrawable(frameResId);
            forwardAnim.addFrame(frame, frameDuration);
        }
    }

    /**
     * Maps a menu label to its row in the feed URL array, ignoring case. The order must match both
     * the menu items and that array. Any other label falls back to 0, the top stories row.
     */
    public int getCategoryIndex(String categoryName) {
        //now for a hack if to get the index  and config the feed url for that chkcategory
        int index = 0;
        if (categoryName.equalsIgnoreCase("top stories"))
            index = 0;
        else if (categoryName.equalsIgnoreCase("india"))
            index = 1;
        else if (categoryName.equalsIgnoreCase("world"))
            index = 2;
        else if (categoryName.equalsIgnoreCase("sports"))
            index = 3;
        else if (categoryName.equalsIgnoreCase("entertainment"))
            index = 4;
        else if (categoryName.equalsIgnoreCase("tech"))
            index = 5;
        else if (categoryName.equalsIgnoreCase("editorial"))
            index = 6;
        return index;
    }

    public void showCategoryMenu
            () {
        // The fab must exist before this runs, since it is passed into the builder. The labels
        // here must match the strings in getCategoryIndex, which picks the feed from the label
        // text.
        categoryMenu = new SpringFloatingActionMenu.Builder(getActivity()
        ).fab
                (fab)
        .addMenuItem
        (R.color
        .photo, R.mipmap.favorite_icon, "Top Stories", R.color
        .text_color,
        this)
        .addMenuItem
        (R.color
        .chat, R.mipmap.india_icon, "India", R
        .color.text_color, this)
        .addMenuItem(R.color
        .quote, R.mipmap.world_icon, "World", R.color
        .text_color, this)
        .addMenuItem
        (R.color
        .link, R.mipmap.sport_icon, "Sports", R.color
        .text_color,
        this)
        .addMenuItem
        (R.color
        .audio, R.mipmap.entertnment_icon, "Entertainment", R.color
        .text_color, this)
        .addMenuItem(R.color
        .text, R.mipmap.tech_icon, "Tech", R.color
        .text_color, this)
        .addMenuItem
        (R.color
        .video, R.mipmap.editorial_icon, "Editorial", R.color
        .text_color, this)
        .animationType(1).
        revealColor(R.color
        .cat_back_color)
        .gravity
        (Gravity.BOTTOM | Gravity.RIGHT).onMenuActionListener(new NbtMenuCallback(this)).build
                ();
    }

    /**
     * Feed callMethod set and show the loaded news in a JazzyListView
     */
    @Override
    public void onFeedLoaded(Context con,
                             ArrayList<HashMap<String, String>> newsList) {

        // A new adapter is made for each load, so the list is replaced, not appended to.
        adapter = new NewsAdapter(con, newsList);
        listView.setAdapter(adapter);
    }

    /**
     * Create an asynctask and load feed with feed name and url string
     */
    public void loadFeed(String feedName, String feeUrl) {

        // Results go to the static listener, which is the host activity, not this fragment. After
        // onDetach that listener is null.
        (feedTask = new NewsLoadTask(getActivity(), listener, feedName, feeUrl)).execute();
    }

    /**
     * 16 entries; compose_anim_15 is listed twice, so the last frame holds for 40 ms.
     */
    public void initAnimFrames() {
        // Get the resource IDs for each animation frame
        animFrames = new int[]{R.mipmap.compose_anim_1, R.mipmap
                .compose_anim_2, R.mipmap.compose_anim_3, R.mipmap
                .compose_anim_4, R.mipmap.compose_anim_5, R.mipmap
                .compose_anim_6, R.mipmap.compose_anim_7, R.mipmap
                .compose_anim_8, R.mipmap.compose_anim_9, R.mipmap
                .compose_anim_10, R.mipmap.compose_anim_11, R.mipmap
                .compose_anim_12, R.mipmap.compose_anim_13, R.mipmap
                .compose_anim_14, R.mipmap
                .compose_anim_15, R.mipmap
                .compose_anim_15,};
    }

    /**
     * Called when activity is created
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment still gets onActivityCreated for each new activity, so the default
        // feed reloads after every configuration change and replaces any chosen category.
        setRetainInstance(true);//keep this fragment across configuration changes
        //load the recent headline news at start

        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "NBTFragment";
        AppState.feedUrlArray = R.array.NBT;
        loadFeed("NBT", feedUrl);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast below throws ClassCastException unless the host activity implements
        // FeedListener.
        super.onAttach(activity);

        // The host activity receives the loaded feeds
        listener = (FeedListener) activity;

        if (null != feedTask)
            feedTask.setCallback(listener);
    }

    @Override
    public void onClick(View v) {

        // The cast assumes every view clicked here is a MenuItemView.
        MenuItemView
                item = (MenuItemView) v;
        Toast.makeText(getActivity(), item.getLabelTextView().getText(),
                Toast.LENGTH_SHORT).show();
        //now for a hack if to get the index  and config the feed url for that chkcategory
        String chkCategory = item.getLabelTextView().getText().toString();
        // An unknown label gives 0 and loads the first feed. The array resource id comes from
        // AppState.feedUrlArray, and the index must be below that array's length or the lookup
        // throws.
        int index = getCategoryIndex(chkCategory);
        //pick the feed url for the selected category
        String configUrl = getActivity().getResources().getStringArray
                (AppState.feedUrlArray)[index];
        loadFeed("NBT", configUrl);
        categoryMenu.hideMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater
                .inflate(R.layout.list_layout, container, false);
        listView = (JazzyListView) rootView.findViewById(R.id.main_list);
        listView.setTransitionEffect(new FadeEffect());
//set the list background
        TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity());

        // set up the FAB and
        // inject the image and color
        initAnimFrames();
        // The FAB is created in code, not taken from the layout, and must exist before
        // showCategoryMenu() runs.
        fab = new FloatingActionButton(getActivity());
        fab.setType(FloatingActionButton.TYPE_NORMAL);
        // Build the animation from the frames
        buildForwardAnim();
        // Sets the FAB content to use the animation
        fab.setImageDrawable(forwardAnim);
        fab.setColorPressedResId(R.color.style_color_primary);
        // Style specific resources
        fab.setColorNormalResId(R.color.fab);
        fab.setColorRippleResId(R.color.text_color);
        fab.setShadow(true);
        showCategoryMenu();
        // This rebuilds forwardAnim. The FAB keeps the drawable set above until the menu callback
        // sets the field's current one.
        buildForwardAnim();
        // reverseAnim must exist before the menu callback runs, since the callback calls stop()
        // and start() on it.
        buildReverseAnim();
        return rootView;
    }

    @Override
    public void onDetach
            () {
        // The views are only hidden; the static fields still hold them after detach.
        super.onDetach();
        //remove the animated fab and spring menu
        fab.setVisibility(View.GONE);
        categoryMenu.setVisibility(View.GONE);
        listener = null;
        if (feedTask != null) {
            feedTask.clearCallback();
        }
    }
}

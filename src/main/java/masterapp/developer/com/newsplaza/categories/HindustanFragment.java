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
 * Shows one news source's feed in a list and offers its sections through a spring menu on a
 * floating button. Most fields are static, so a newer instance's onCreateView overwrites what an
 * older one set.
 */
public class HindustanFragment extends Fragment implements FeedListener, View.OnClickListener
{

    AnimationDrawable forwardAnimation; //animation of fab

    AnimationDrawable reverseAnimation; //reverse animation of fab

    /**
     * Milliseconds per frame. With the 16 entries of frameIds, a full run takes 16 × 20 = 320 ms.
     */
    private int frameDuration = 20; //duration between frames

    public static int[] frameIds; //all the different frames which will be shown one by one when animation is run

    /**
     * Plays frameIds from last to first. Being one-shot, it stops on the first image. frameIds
     * must already be built when this is called.
     */
    private void buildReverseAnimation()
    {
        reverseAnimation = new AnimationDrawable(); //frames in reverse order
        reverseAnimation.setOneShot(true);

        Resources res = getResources();

        for (int resId = frameIds.length - 1; resId >= 0; resId--)
        {
            Drawable frame = res.getDrawable(frameIds[resId]);
            reverseAnimation.addFrame(frame, frameDuration);
        }

    }

    /**
     * Plays frameIds in order and, being one-shot, holds the last image when done.
     */
    private void buildForwardAnimation()
    {
        forwardAnimation = new AnimationDrawable(); //animation for the default state of fab
        forwardAnimation.setOneShot(true);

        Resources res = getResources();

        for (int resId : frameIds)
        {
            Drawable frame = res.getDrawable(resId);
            forwardAnimation.addFrame(frame, frameDuration);
        }

    }

    public static String feedUrl = "http://www.livehindustan.com/rss/feed/1.html" ; //default section which loaded

    public static JazzyListView listView; //to show list of items

    public static FloatingActionButton fab; //main fab

    public static SpringFloatingActionMenu menu; //fab menu

    static FeedListener listener; //callback when news is loaded and we have to build listview

    static NewsLoadTask feedTask; //to load the feed from backgroud

    public static NewsAdapter adapter; //adapter for listview which shows list items

    /**
     * Matching ignores case and must follow the labels given in setupMenu, e.g. "Top Stories"
     * gives 0. The index picks an entry from the string array read in onClick, so both orders must
     * agree. Any unknown label gives 0, and a null section throws.
     */
    public int indexOfSection(String section) //input a string and return index which to be used to get actual string from string array
    {
        if(section.equalsIgnoreCase("top stories"))
            return 0;
        else if(section.equalsIgnoreCase("india"))
            return 1;
        else if(section.equalsIgnoreCase("world"))
            return 2;
        else if(section.equalsIgnoreCase("business"))
            return 3;
        else if(section.equalsIgnoreCase("entertainment"))
            return 4;
        else if(section.equalsIgnoreCase("tech"))
            return 5;
        else if(section.equalsIgnoreCase("auto"))
            return 6;
        else return 0;
    }


    /**
     * Every item passes this fragment as its click handler, so onClick receives MenuItemView
     * instances and reads their labels. fab must be created before this runs.
     */
    public void setupMenu() //to build the fab menu
    {
        menu = new SpringFloatingActionMenu.Builder(getActivity()).
                fab(fab)
                .addMenuItem(R.color.photo, R.mipmap.top, "Top Stories", R.color.text_color, this)
                .addMenuItem(R.color.chat, R.mipmap.india_icon, "India", R.color.text_color, this)
                .addMenuItem(R.color.quote, R.mipmap.world_icon, "World", R.color.text_color, this)
                .addMenuItem(R.color.link, R.mipmap.business_icon, "Business", R.color.text_color, this)
                .addMenuItem(R.color.audio, R.mipmap.entertnment_icon, "Entertainment", R.color.text_color, this)
                .addMenuItem(R.color.text, R.mipmap.tech_icon, "Tech", R.color.text_color, this)
                .addMenuItem(R.color.video, R.mipmap.auto_icon, "Auto", R.color.text_color, this)
                .animationType(1)
                .revealColor(R.color.cat_back_color) //background color
                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                .onMenuActionListener(new HindustanFabListener(HindustanFragment.this)) //runs the fab animations
                .build();

    }

    @Override
    public void onClick(View v) //when menuitemview is clicked
    {
        // The cast holds only because this fragment is registered on menu items alone.
        MenuItemView m;
        m = (MenuItemView) v;

        Toast.makeText(getActivity(), m.getLabelTextView().getText(), Toast.LENGTH_SHORT).show();

        int ind = indexOfSection(m.getLabelTextView().getText().toString()); //get the section index from the label

        // An index beyond the end of that array throws here.
        loadFeed("Hindustan", getActivity().getResources().getStringArray(AppState.feedUrlArray)[ind]); //get the feed url of the section

        menu.hideMenu(); //to close the menu

    }

    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> result) //when news is loaded we have to show it in list
    {
        // The adapter is rebuilt on every load. listView must already have been set by
        // onCreateView.
        adapter= new NewsAdapter(context, result);

        listView.setAdapter(adapter);

    }

    /**
     * Passes the static listener, which is null before onAttach and after onDetach.
     */
    public void loadFeed(String section, String url) //load the news from background task
    {
        (feedTask = new NewsLoadTask(getActivity(), listener, section, url)).execute();
    }

    /**
     * The last image is listed twice. It is shown for 40 ms at the end of the forward run and for
     * 40 ms at the start of the reverse run.
     */
    public void buildFrameIds() //frame ids when closing it or opening it
    {

        frameIds = new int[] { //frame ids to be used in fab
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

        // A retained fragment still gets onAttach, onCreateView and this call each time the
        // activity is recreated, so the default section reloads each time.
        setRetainInstance(true); //keep this fragment across configuration changes

        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "HindustanFragment";
        AppState.feedUrlArray = R.array.Hindustan;
        // This runs after onAttach, so listener is already set when the task is created.
        loadFeed("Hindustan", feedUrl); //load default section

    }

    @Override
    public void onAttach(Activity activity) { //the activity receives the loaded news
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity implements FeedListener. Tasks
        // started by loadFeed report to the activity, not to this fragment's onFeedLoaded.
        listener=(FeedListener) activity;

        // Points a task that is still running at the current host activity. This pairs with
        // clearCallback in onDetach.
        if(feedTask!=null)
        {
            feedTask.setCallback(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { //to build the fragment

        View x = inflater.inflate(R.layout.list_layout, container, false);
        listView = (JazzyListView)x.findViewById(R.id.main_list);

        listView.setTransitionEffect(new FadeEffect()); //to apply the transition effects when scrolling

        TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity()); //set the list background

        // Must come before buildForwardAnimation, which reads frameIds.
        buildFrameIds(); //fab frame ids for opening and ,closing

        // A new fab is made on every view creation, and the menu built below is tied to this
        // instance.
        fab = new FloatingActionButton(getActivity());

        fab.setType(FloatingActionButton.TYPE_NORMAL); //normal size

        buildForwardAnimation();

        fab.setImageDrawable(forwardAnimation);

        fab.setColorPressedResId(R.color.style_color_primary); //on pressing what color should be there
        fab.setColorNormalResId(R.color.fab); //color of fab
        fab.setColorRippleResId(R.color.text_color); //ripple color

        fab.setShadow(true); //draw a shadow under the fab

        setupMenu();

        // The forward animation is rebuilt after the menu. The menu listener reads the fragment's
        // fields when fired, so it uses these newer instances.
        buildForwardAnimation();

        // Must exist before the menu listener first calls onMenuClose().
        buildReverseAnimation();

        return x;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // fab and menu are set only in onCreateView, so this expects that method to have run.
        fab.setVisibility(View.GONE); //hide the fab and menu on detaching
        menu.setVisibility(View.GONE);
        listener = null; //listener will not be needed as this link is destroyed

        if(feedTask!=null)
        {
            feedTask.clearCallback();
        }
    }
}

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
 * Shows one source's feed with a section menu on a floating button. The static fields are
 * overwritten by whichever instance last ran onCreateView.
 */
public class IbnKhabarFragment extends Fragment implements FeedListener, View.OnClickListener
{

    AnimationDrawable forwardAnimation; //animation of fab

    AnimationDrawable reverseAnimation; //reverse animation of fab

    /**
     * Milliseconds per frame. The 16 entries of frameIds give 16 × 20 = 320 ms per run.
     */
    private int frameDuration = 20; //duration between frames

    public static int[] frameIds; //all the different frames which will be shown one by one when animation is run

    /**
     * Plays frameIds in reverse and stops on the first image. frameIds must be set first.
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
     * Plays frameIds in order and holds the last image when finished.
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

    public static String feedUrl = "http://khabar.ibnlive.com/rss/khabar/politics/politics.xml" ; //default section which loaded

    public static JazzyListView listView; //to show list of items

    public static FloatingActionButton fab; //main fab

    public static SpringFloatingActionMenu menu; //fab menu

    static FeedListener listener; //callback when news is loaded and we have to build listview

    static NewsLoadTask feedTask; //to load the feed from backgroud

    public static NewsAdapter adapter; //adapter for listview which shows list items

    /**
     * Ignores case and must track the labels in setupMenu, e.g. "Nation" gives 1. The order must
     * match the string array read in onClick. Unknown labels give 0, and null throws.
     */
    public int indexOfSection(String section)
    {
        if(section.equalsIgnoreCase("politics"))
            return 0;
        else if(section.equalsIgnoreCase("nation"))
            return 1;
        else if(section.equalsIgnoreCase("world"))
            return 2;
        else if(section.equalsIgnoreCase("sports"))
            return 3;
        else if(section.equalsIgnoreCase("business"))
            return 4;
        else if(section.equalsIgnoreCase("entertainment"))
            return 5;
        else if(section.equalsIgnoreCase("tech"))
            return 6;
        else return 0;
    }

    /**
     * Each item uses this fragment as its click handler, which is why onClick can cast to
     * MenuItemView. fab must exist before this call.
     */
    public void setupMenu()
    {
        menu = new SpringFloatingActionMenu.Builder(getActivity()).
                fab(fab)
                .addMenuItem(R.color.photo, R.mipmap.politics, "Politics", R.color.text_color, this)
                .addMenuItem(R.color.chat, R.mipmap.india_icon, "Nation", R.color.text_color, this)
                .addMenuItem(R.color.quote, R.mipmap.world_icon, "World", R.color.text_color, this)
                .addMenuItem(R.color.link, R.mipmap.sport_icon, "Sports", R.color.text_color, this)
                .addMenuItem(R.color.audio, R.mipmap.business_icon, "Business", R.color.text_color, this)
                .addMenuItem(R.color.text, R.mipmap.entertnment_icon, "Entertainment", R.color.text_color, this)
                .addMenuItem(R.color.video, R.mipmap.tech_icon, "Tech", R.color.text_color, this)
                .animationType(1)
                .revealColor(R.color.cat_back_color) //background color
                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                .onMenuActionListener(new IbnKhabarFabListener(IbnKhabarFragment.this)) //runs the fab animations
                .build();

    }

    @Override
    public void onClick(View v) //when menuitemview is clicked
    {
        MenuItemView m;
        // Valid only because this fragment is registered on menu items alone.
        m = (MenuItemView) v;

        Toast.makeText(getActivity(), m.getLabelTextView().getText(), Toast.LENGTH_SHORT).show();

        int ind = indexOfSection(m.getLabelTextView().getText().toString()); //get the section index from the label

        // An index beyond the array's length throws here.
        loadFeed("IbnKhabar", getActivity().getResources().getStringArray(AppState.feedUrlArray)[ind]); //get the feed url of the section

        menu.hideMenu(); //to close the menu

    }

    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> result) //when news is loaded we have to show it in list
    {
        // Replaces the adapter on every load. listView is set in onCreateView.
        adapter= new NewsAdapter(context, result);

        listView.setAdapter(adapter);

    }

    /**
     * listener is static and is null before onAttach or after onDetach.
     */
    public void loadFeed(String section, String url) //load the news from background task
    {
        (feedTask = new NewsLoadTask(getActivity(), listener, section, url)).execute();
    }

    /**
     * The final image is repeated, so it lasts 40 ms at the end of the forward run and at the
     * start of the reverse run.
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

        // Even when retained, the fragment gets this call again after each activity recreation,
        // and the default section is loaded again.
        setRetainInstance(true); //keep this fragment across configuration changes

        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "KhabarFragment";
        AppState.feedUrlArray = R.array.Ibn_Khabar;
        // onAttach has already set listener by this point.
        loadFeed("IbnKhabar", feedUrl); //load default section

    }

    @Override
    public void onAttach(Activity activity) { //the activity receives the loaded news
        super.onAttach(activity);
        // Fails with ClassCastException if the activity lacks FeedListener. Results from loadFeed
        // go to the activity, not to this fragment's onFeedLoaded.
        listener=(FeedListener) activity;

        // Hands a still-running task to the newly attached activity. This is the counterpart of
        // clearCallback in onDetach.
        if(feedTask!=null)
        {
            feedTask.setCallback(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View x = inflater.inflate(R.layout.list_layout, container, false);
        listView = (JazzyListView)x.findViewById(R.id.main_list);

        listView.setTransitionEffect(new FadeEffect()); //to apply the transition effects when scrolling

        TimeOfDayBackground.setBackgroundForTimeOfDay(listView, getActivity()); //set the list background

        // Needed before either animation is built, since both read frameIds.
        buildFrameIds(); //fab frame ids for opening and ,closing

        // A new fab is made for each view, and setupMenu ties the menu to it.
        fab = new FloatingActionButton(getActivity());

        fab.setType(FloatingActionButton.TYPE_NORMAL); //normal size

        buildForwardAnimation();

        fab.setImageDrawable(forwardAnimation);

        fab.setColorPressedResId(R.color.style_color_primary); //on pressing what color should be there
        fab.setColorNormalResId(R.color.fab); //color of fab
        fab.setColorRippleResId(R.color.text_color); //ripple color

        fab.setShadow(true); //draw a shadow under the fab

        setupMenu();

        // Rebuilt after the menu. The listener reads the fields when fired, so this instance is
        // the one it plays.
        buildForwardAnimation();

        // Must exist before the listener's first onMenuClose().
        buildReverseAnimation();

        return x;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Relies on onCreateView having set fab and menu.
        fab.setVisibility(View.GONE); //hide the fab and menu on detaching
        menu.setVisibility(View.GONE);
        listener = null; //listener will not be needed as this link is destroyed

        if(feedTask!=null)
        {
            feedTask.clearCallback();
        }
    }
}

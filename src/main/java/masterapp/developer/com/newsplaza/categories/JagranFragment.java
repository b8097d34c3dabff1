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
 * Lists one source's news with a section menu on a floating button. The static fields hold
 * whatever the most recent onCreateView set.
 */
public class JagranFragment extends Fragment implements FeedListener, View.OnClickListener
{

    AnimationDrawable forwardAnimation; //animation of fab

    AnimationDrawable reverseAnimation; //reverse animation of fab

    /**
     * Milliseconds per frame. The 16 frameIds entries make each run 16 × 20 = 320 ms.
     */
    private int frameDuration = 20; //duration between frames

    public static int[] frameIds; //all the different frames which will be shown one by one when animation is run

    /**
     * Plays frameIds backwards and stops on the first image. It requires frameIds to be set.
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
     * Plays frameIds forwards and holds the last image.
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

    public static String feedUrl = "http://rss.jagran.com/rss/news/national.xml" ; //default section which loaded

    public static JazzyListView listView; //to show list of items

    public static FloatingActionButton fab; //main fab

    public static SpringFloatingActionMenu menu; //fab menu

    static FeedListener listener; //callback when news is loaded and we have to build listview

    static NewsLoadTask feedTask; //to load the feed from backgroud

    public static NewsAdapter adapter; //adapter for listview which shows list items

    /**
     * Case-insensitive and tied to the labels in setupMenu, e.g. "Movie Reviews" gives 6. The
     * order must match the string array used in onClick. Unknown labels give 0, and null throws.
     */
    public int indexOfSection(String section)
    {
        if(section.equalsIgnoreCase("national"))
            return 0;
        else if(section.equalsIgnoreCase("world"))
            return 1;
        else if(section.equalsIgnoreCase("business"))
            return 2;
        else if(section.equalsIgnoreCase("sports"))
            return 3;
        else if(section.equalsIgnoreCase("entertainment"))
            return 4;
        else if(section.equalsIgnoreCase("editorial"))
            return 5;
        else if(section.equalsIgnoreCase("movie reviews"))
            return 6;
        else return 0;
    }

    /**
     * This fragment is each item's click handler, so onClick sees MenuItemView instances. fab must
     * already exist.
     */
    public void setupMenu()
    {
        menu = new SpringFloatingActionMenu.Builder(getActivity()).
                fab(fab)
                .addMenuItem(R.color.photo, R.mipmap.india_icon, "National", R.color.text_color, this)
                .addMenuItem(R.color.chat, R.mipmap.world_icon, "World", R.color.text_color, this)
                .addMenuItem(R.color.quote, R.mipmap.business_icon, "Business", R.color.text_color, this)
                .addMenuItem(R.color.link, R.mipmap.sport_icon, "Sports", R.color.text_color, this)
                .addMenuItem(R.color.audio, R.mipmap.entertnment_icon, "Entertainment", R.color.text_color, this)
                .addMenuItem(R.color.text, R.mipmap.editorial_icon, "Editorial", R.color.text_color, this)
                .addMenuItem(R.color.video, R.mipmap.movie_icon, "Movie Reviews", R.color.text_color, this)
                .animationType(1)
                .revealColor(R.color.cat_back_color) //background color
                .gravity(Gravity.BOTTOM | Gravity.RIGHT)
                .onMenuActionListener(new JagranFabListener(JagranFragment.this)) //runs the fab animations
                .build();

    }

    @Override
    public void onClick(View v) //when menuitemview is clicked
    {
        MenuItemView m;
        // Safe to cast only while this fragment handles menu items alone.
        m = (MenuItemView) v;

        Toast.makeText(getActivity(), m.getLabelTextView().getText(), Toast.LENGTH_SHORT).show();

        int ind = indexOfSection(m.getLabelTextView().getText().toString()); //get the section index from the label

        // An index beyond the array throws here.
        loadFeed("Jagran", getActivity().getResources().getStringArray(AppState.feedUrlArray)[ind]); //get the feed url of the section

        menu.hideMenu(); //to close the menu

    }

    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> result) //when news is loaded we have to show it in list
    {
        // A new adapter is made per load. listView comes from onCreateView.
        adapter= new NewsAdapter(context, result);

        listView.setAdapter(adapter);

    }

    /**
     * The static listener is null outside the span from onAttach to onDetach.
     */
    public void loadFeed(String section, String url) //load the news from background task
    {
        (feedTask = new NewsLoadTask(getActivity(), listener, section, url)).execute();
    }

    /**
     * The last image appears twice and stays for 40 ms at the end of the forward run and at the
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

        // A retained fragment still receives this call after every activity recreation, so the
        // default section reloads.
        setRetainInstance(true); //keep this fragment across configuration changes

        // After Back this paper is shown again: its loads and sections are its own once more.
        MainActivity.currentFragment = "JagranFragment";
        AppState.feedUrlArray = R.array.Jagran;
        // listener was set in onAttach, which runs before this.
        loadFeed("Jagran", feedUrl); //load default section

    }

    @Override
    public void onAttach(Activity activity) { //the activity receives the loaded news
        super.onAttach(activity);
        // ClassCastException if the activity does not implement FeedListener. loadFeed results go
        // to the activity rather than to this onFeedLoaded.
        listener=(FeedListener) activity;

        // Redirects a running task to the current activity. It mirrors clearCallback in onDetach.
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

        // Must run before the animations are built from frameIds.
        buildFrameIds(); //fab frame ids for opening and ,closing

        // A fresh fab per view, and the menu below is bound to it.
        fab = new FloatingActionButton(getActivity());

        fab.setType(FloatingActionButton.TYPE_NORMAL); //normal size

        buildForwardAnimation();

        fab.setImageDrawable(forwardAnimation);

        fab.setColorPressedResId(R.color.style_color_primary); //on pressing what color should be there
        fab.setColorNormalResId(R.color.fab); //color of fab
        fab.setColorRippleResId(R.color.text_color); //ripple color

        fab.setShadow(true); //draw a shadow under the fab

        setupMenu();

        // Rebuilt after setupMenu. The listener reads fields when fired, so it uses this instance.
        buildForwardAnimation();

        // Needed before the listener's first onMenuClose().
        buildReverseAnimation();

        return x;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Assumes onCreateView has set fab and menu.
        fab.setVisibility(View.GONE); //hide the fab and menu on detaching
        menu.setVisibility(View.GONE);
        listener = null; //listener will not be needed as this link is destroyed

        if(feedTask!=null)
        {
            feedTask.clearCallback();
        }
    }
}

/*
 * Drawer menu fragment that themes itself by the hour and routes menu picks to the main screen.
 * onCreateView finds the header views, then updateGreeting writes the date, the drawer background
 * and AppState.timeOfDay, which updateMenuBackground reads next to theme the circle menu. Item
 * selection changes shared static state on MainActivity and AppState: the circle menu's items and
 * open flag, the selected source, and suppressSelection. suppressSelection decides whether the
 * circle menu is opened at the end. Exit first builds the rating dialog and falls back to the exit
 * dialog.
 */
package masterapp.developer.com.newsplaza;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Navigation drawer menu fragment.
 */
public class NavigationDrawerFragment extends com.dravavex.soul.flowingdrawer_core.RevealFragment implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Static flag, set when a menu item opens a screen or the exit flow. The circle menu check at
     * the end of item selection then skips once and clears it.
     */
    public static boolean suppressSelection=false;
    /**
     * Header views found in onCreateView and written by updateGreeting. timeView is checked for
     * null before use.
     */
    private TextView timeView;
    private ImageView avatarView;
    /**
     * Static, so the arrow is reachable without a fragment reference. onCreateView sets it and
     * wires its click to toggle MainActivity's drawer.
     */
    public static ImageView toggleArrow;
    public NavigationView navigationView;
    /**
     * Static handle to the last inflated menu layout. Each onCreateView replaces it.
     */
    static View menuView;

    /**
     * Returns a new map with two keys. "date" holds a leading space, the weekday, a newline, then
     * day, month name and year. "hour" holds the two-digit 24-hour hour, e.g. "07" at 7 a.m. Names
     * come from the English-India symbols, and the time comes from the device's default zone.
     */
    public static HashMap<String,String> getTimeInfo()
    {
        HashMap<String,String> timeInfo = new HashMap<>();

        Locale indianLocale = new Locale("en","IN");

        DateFormatSymbols dateFomatSymbols = new DateFormatSymbols(indianLocale);

        SimpleDateFormat dateFormat = new SimpleDateFormat(" EEEE\n dd MMMM yyyy",dateFomatSymbols);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH",dateFomatSymbols);

        Calendar calendar = Calendar.getInstance();
        String currentDate = dateFormat.format(calendar.getTime());
        String hour = hourFormat.format(calendar.getTime());

        timeInfo.put("date",currentDate);
        timeInfo.put("hour",hour);

        return timeInfo;
    }

    private void updateGreeting()
    {
        HashMap<String,String> timeInfo = getTimeInfo();

        if(timeView!=null)
        {
            timeView.setText(timeInfo.get("date").toString());
        }
        String hour = timeInfo.get("hour");
        // Maps the hour to a period: 0–4 and 19–23 are NIGHT, 5–11 MORNING, 12–16 AFTERNOON, and
        // 17–18 EVENING. For example "17" parses to 17 and picks the evening background. The
        // period string is stored in AppState for updateMenuBackground.
        int currentHour = Integer.parseInt(hour.toString());

        if(currentHour>=0 && currentHour<5)
        {
            navigationView.setBackgroundResource(R.drawable.night);
            AppState.timeOfDay="NIGHT";
        }else if(currentHour>=5 && currentHour<12){
            navigationView.setBackgroundResource(R.drawable.morning);
            AppState.timeOfDay="MORNING";
        }else if(currentHour>=12 && currentHour<17){
            navigationView.setBackgroundResource(R.drawable.afternoon);
            AppState.timeOfDay="AFTERNOON";
        }else if(currentHour>=17 && currentHour<19){
            navigationView.setBackgroundResource(R.drawable.evening);
            AppState.timeOfDay="EVENING";
        }else if(currentHour>=19 && currentHour<=24){
            navigationView.setBackgroundResource(R.drawable.night);
            AppState.timeOfDay="NIGHT";
        }

        Resources resources = getResources();

        // The avatar is a square of the menu avatar size in pixels, loaded by Picasso from a
        // drawable. A placeholder shows while it loads, and a fallback drawable shows on error.
        int dimension = resources.getDimensionPixelSize(R.dimen.global_menu_avatar_size);



        Picasso.with(getActivity())
                .load(R.drawable.night_rss)
                .placeholder(R.drawable.img_circle_placeholder)
                .resize(dimension,dimension)
                .error(R.drawable.night)
                .centerCrop()
                .into(avatarView);
    }

    @Override
    public void onRevealStarted()
    {

    }

    @Override
    public void onRevealReset()
    {

    }

    /**
     * Themes the circle menu from AppState.timeOfDay, matched without regard to case. A value
     * other than the four periods leaves the background unchanged.
     */
    public void updateMenuBackground()
    {
        if(AppState.timeOfDay.equalsIgnoreCase("MORNING"))
        {
            MainActivity.circleMenu.setBackground(getResources().getDrawable(R.drawable.menu_morning));
        }else if(AppState.timeOfDay.equalsIgnoreCase("AFTERNOON"))
        {
            MainActivity.circleMenu.setBackground(getResources().getDrawable(R.drawable.menu_afternoon));
        }else if(AppState.timeOfDay.equalsIgnoreCase("EVENING"))
        {
            MainActivity.circleMenu.setBackground(getResources().getDrawable(R.drawable.menu_evening));
        }else if(AppState.timeOfDay.equalsIgnoreCase("NIGHT"))
        {
            MainActivity.circleMenu.setBackground(getResources().getDrawable(R.drawable.menu_night));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {

     menuView = inflater.inflate(R.layout.fragment_menu,container,false);

      navigationView = (NavigationView)menuView.findViewById(R.id.vNavigation);

       View headerLayout = navigationView.getHeaderView(0);

                timeView = (TextView)headerLayout.findViewById(R.id.txtTime);

                avatarView = (ImageView)headerLayout.findViewById(R.id.ivMenuUserProfilePhoto);

                // Header views are found first, and updateGreeting runs before
                // updateMenuBackground. It needs timeView and avatarView, and it sets the
                // AppState.timeOfDay that the menu theming reads.
                updateGreeting();

                updateMenuBackground();

                toggleArrow = (ImageView)headerLayout.findViewById(R.id.toggle_arrow);

                navigationView.setNavigationItemSelectedListener(this);

                toggleArrow.setOnClickListener(new DrawerArrowClickListener(this));

    return wrapView(menuView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Each of the three language items stores the chosen language in AppState, loads that
     * language's paper names into the circle menu and toggles the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        switch(menuItem.getItemId())
        {
            case R.id.english_news:
                AppState.selectedSource="English";
                MainActivity.circleMenu.setItems(getActivity().getResources().getStringArray(R.array.english_news_papers));
                MainActivity.drawerLayout.toggle();
                break;
            case R.id.hindi_news:
                AppState.selectedSource="Hindi";
                MainActivity.circleMenu.setItems(getActivity().getResources().getStringArray(R.array.hindi_news_papers));
                MainActivity.drawerLayout.toggle();
                break;
            case R.id.marathi_news:
                AppState.selectedSource="Marathi";
                MainActivity.circleMenu.setItems(getActivity().getResources().getStringArray(R.array.marathi_news_papers));
                MainActivity.drawerLayout.toggle();
                break;
            case R.id.menu_subscribe:
                    suppressSelection = true;
                    MainActivity.drawerLayout.toggle();
                    Intent subscribeIntent = new Intent(getActivity(), Subscribe.class);
                    startActivity(subscribeIntent);
                break;
                case R.id.menu_about:
                    suppressSelection = true;
                    MainActivity.drawerLayout.toggle();
                    Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(aboutIntent);
                break;
                case R.id.menu_exit:
                    suppressSelection = true;
                 // Builds the rating dialog with RateCallback as its negative-review listener, and
                 // asks for it with showAfter(1).
                 new FiveStarsDialog(getActivity(),"contact@publisher.example")
                            .setTitle("Rate News Plaza")
                            .setRateText("Have Time To Rate Us")
                            .setForceMode(false)
                            .setStarColor(Color.parseColor("#642ab1"))
                            .setUpperBound(3)
                            .setNegativeReviewListener(new RateCallback(this))
                            .showAfter(1);

                        // The exit dialog appears only when the library's static shown flag is
                        // false after that call. It is shown through a new MainActivity instance,
                        // with this fragment's Activity as context.
                        if (!FiveStarsDialog.shown) {
                             new MainActivity().showExitDialog(getActivity());
                        }

                break;
        }

        // Runs only while circleMenuOpen is false. A language pick calls circleMenu.open() and
        // sets the flag to true, and while it stays true this block is skipped. A screen-opening
        // item only clears suppressSelection.
        if(AppState.circleMenuOpen==false)
        {
            if(suppressSelection==true)
            {
                suppressSelection = false;
            }else
            {
                MainActivity.circleMenu.open();
                AppState.circleMenuOpen = true;
            }
        }

        // Returning false tells NavigationView not to mark the picked item as selected.
        return false;
    }
}

/*
 * Sets up the main screen: a toolbar, a flowing left drawer, a circular menu of papers, a
 * background picture chosen by day of month, and an update check. Taps on the circle menu open and
 * close it in turn. While the menu is open, a tap picks a paper by index for the language in
 * AppState.selectedSource. That tap stores the paper's feed array id in AppState.feedUrlArray,
 * records a key in currentFragment and swaps the paper's fragment into R.id.fragment. When a feed
 * arrives through onFeedLoaded, the same key decides which paper class gets the items.
 */
package masterapp.developer.com.newsplaza;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.matthewlogan.circlemenu.library.CircleMenu;
import com.dravavex.soul.flowingdrawer_core.FlowingView;
import com.dravavex.soul.flowingdrawer_core.LeftDrawerLayout;
import com.lansavio.push.Lansavio;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import masterapp.developer.com.newsplaza.categories.HindustanFragment;
import masterapp.developer.com.newsplaza.categories.IbnKhabarFragment;
import masterapp.developer.com.newsplaza.categories.JagranFragment;
import masterapp.developer.com.newsplaza.categories.NbtNewsFragment;
import masterapp.developer.com.newsplaza.categories.Pradesh18NewsFragment;
import masterapp.developer.com.newsplaza.c.LokmatFragment;
import masterapp.developer.com.newsplaza.c.LoksattaFragment;
import masterapp.developer.com.newsplaza.c.MaharashtraTimesFragment;
import masterapp.developer.com.newsplaza.feeds.BusinessStandardFragment;
import masterapp.developer.com.newsplaza.feeds.EconomicTimesFragment;
import masterapp.developer.com.newsplaza.feeds.HindustanTimesFragment;
import masterapp.developer.com.newsplaza.feeds.IndianExpressFragment;
import masterapp.developer.com.newsplaza.feeds.TimesOfIndiaFragment;

public class MainActivity extends AppCompatActivity implements CircleMenu.OnItemClickListener,FeedListener {
    public static String selectedPaper="";
    /**
     * Set by onItemClick, and again by each paper's onActivityCreated, to one key per paper.
     * onFeedLoaded compares it ignoring case, so "JagranFragment" set here matches the
     * "jagranFragment" check there. Until a paper is first chosen it is null and no feed is
     * passed on.
     */
    public static String currentFragment;
    /**
     * Static reference to the menu view, set in onCreate. onItemClick toggles it and, for English,
     * reloads its labels. Each new instance of this activity overwrites it.
     */
    public static CircleMenu circleMenu;
    /**
     * Static reference to the drawer, set in onCreate, where it is given its fluid view and menu
     * fragment.
     */
    public static LeftDrawerLayout drawerLayout;

    /**
     * Installs the layout's toolbar as the action bar and routes taps on its navigation icon to
     * DrawerToggleListener, which gets this activity.
     */
    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // set the toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new DrawerToggleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupToolbar();
        // These lookups must come after setContentView; before it, findViewById has no layout to
        // search and returns null.
        drawerLayout = (LeftDrawerLayout) findViewById(R.id.id_drawerlayout);
        circleMenu = (CircleMenu) findViewById(R.id.circle_menu);
        // Every tap on a menu item comes back to onItemClick below.
        circleMenu.setOnItemClickListener(this);
        // PushbotApplication has already called init on the same shared Lansavio instance, because
        // the Application's onCreate runs before any activity's. Here the activity registers and
        // names customHandler as the handler class.
        Lansavio.sharedInstance().register();
        Lansavio.sharedInstance().setCustomHandler(customHandler.class);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.content);

        FragmentManager fm = this.getSupportFragmentManager();

        // When the activity is recreated, the fragment manager restores the menu fragment into
        // R.id.id_container_menu. So a new one is added only when none is found; adding one every
        // time would stack a second menu.
        NavigationDrawerFragment menuFragment = (NavigationDrawerFragment) fm.findFragmentById(R.id.id_container_menu);
        FlowingView mFlowingView = (FlowingView)findViewById(R.id.sv);
        if (menuFragment == null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            menuFragment = new NavigationDrawerFragment();
            fragmentTransaction.add(R.id.id_container_menu, menuFragment).commit();
        }
        // The drawer gets the flowing view and the same menu fragment instance that was either
        // found or just added.
        drawerLayout.setFluidView(mFlowingView);
        drawerLayout.setMenuFragment(menuFragment);



        // Today's day of month in the device's default zone, 1 to 31, names both the remote
        // picture and the local copy. For example, on the 14th the URL ends in 14.jpg and the
        // local file is .../News Plaza/14.png.
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        cal.getTime();
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        String photoUrl = "http://www.headlines.example/daily_images/" + currentDay + ".jpg";
        File extStore = Environment.getExternalStorageDirectory();
        String sdcard=extStore.toString();
        String image = sdcard + "/sampleapps/News Plaza/"+currentDay+".png";
        // the background saved for the previous day is no longer needed; on the 1st that is the
        // last day of the month before
        Calendar previousDay = (Calendar) cal.clone();
        previousDay.add(Calendar.DAY_OF_MONTH, -1);
        String previousImage = sdcard + "/sampleapps/News Plaza/"+previousDay.get(Calendar.DAY_OF_MONTH)+".png";
        File file = new File(image);
        // When today's file exists, it becomes the background at once and yesterday's copy is
        // removed, for example 13.png on the 14th.
        if(file.exists()) {
            Drawable bg = Drawable.createFromPath(image);
            File prevFile = new File(previousImage);
            if(prevFile.exists()){
                prevFile.delete();
            }
            coordinatorLayout.setBackground(bg);
        }
        else {
                // Otherwise the bundled nav_back drawable is shown at once. ImageDownloadTask gets
                // the day, the URL, the tag "morning" and the layout. Nothing is deleted on this
                // path, so yesterday's file stays until a later start finds today's file.
                MessageUtils.logMessage("Image Url " + photoUrl);
                coordinatorLayout.setBackground(getResources().getDrawable(R.drawable.nav_back));
                new ImageDownloadTask(this, currentDay, photoUrl, "morning", coordinatorLayout).execute();

        }
        // The update check runs on every onCreate, including each recreation of the activity, such
        // as after rotation.
        showUpdateDialog();
    }


    /**
     * Taps alternate on AppState.circleMenuOpen. When it is false, a tap only toggles the
     * menu and sets the flag to true. When it is true, the index picks a paper for
     * AppState.selectedSource, the menu is toggled and the flag goes back to false. Each index
     * must stay in step with the order of the paper names shown in the menu.
     */
    @Override
    public void onItemClick(int index) {
        if (AppState.circleMenuOpen) {


            // The English branch reloads the menu labels from english_news_papers on every tap
            // while open. The Hindi and Marathi branches leave the labels as they are.
            if (AppState.selectedSource.equalsIgnoreCase("English")) {
                circleMenu.setItems(getResources().getStringArray(R.array.english_news_papers));
                if (index == 0) {
                    MessageUtils.showToast(this, "Hindustan Times");
                    AppState.feedUrlArray = R.array.Hindustan_Times;
                    HindustanTimesFragment fragment = new HindustanTimesFragment();
                    // Keys set here must match the list in onFeedLoaded, ignoring case. For
                    // example, "htFragment" here sends feeds to HindustanTimesFragment there, so a
                    // new paper needs a branch in both places.
                    currentFragment="htFragment";

                    // Uses the platform fragment manager, not the support one used for the drawer
                    // menu in onCreate. replace drops whatever paper was in R.id.fragment, and
                    // addToBackStack lets Back bring that paper back.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 1) {
                    MessageUtils.showToast(this, "Times Of India");
                    // feedUrlArray holds a string-array resource id. It is set before the
                    // transaction is committed; commits run later, so the new fragment finds the
                    // value once it is created.
                    AppState.feedUrlArray = R.array.TOI;
                    TimesOfIndiaFragment fragment = new TimesOfIndiaFragment();
                    currentFragment="toiFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 2) {
                    MessageUtils.showToast(this, "Indian Express");
                    AppState.feedUrlArray = R.array.Indian_Express;
                    IndianExpressFragment fragment = new IndianExpressFragment();
                    currentFragment="indianExpressFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 3) {
                    MessageUtils.showToast(this, "Economic Times");
                    AppState.feedUrlArray = R.array.Economic_Times;
                    EconomicTimesFragment fragment = new EconomicTimesFragment();
                    currentFragment="etFragment";
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 4) {
                    MessageUtils.showToast(this, "Business Times");
                    AppState.feedUrlArray = R.array.Business_Standard;
                    BusinessStandardFragment fragment = new BusinessStandardFragment();
                    currentFragment="bsFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 5) {
                    // Index 5 ("Close") opens no paper: the toggle below only closes the menu.
                }
                // Runs for every English index, including one with no branch, so any tap while the
                // menu is open closes it.
                circleMenu.toggle();
                AppState.circleMenuOpen = false;
            } else if (AppState.selectedSource.equalsIgnoreCase("Hindi")) {
                // Hindi indices are tested with separate if statements. Because index holds a
                // single value, at most one paper is opened per tap.
                if (index == 0) {
                    MessageUtils.showToast(this, "Dainik Jagran");
                    AppState.feedUrlArray = R.array.Jagran;
                    JagranFragment fragment = new JagranFragment();
                    currentFragment="JagranFragment";
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();


                }
                if (index == 1) {
                    MessageUtils.showToast(this, "IBN Khabar");
                    AppState.feedUrlArray = R.array.Ibn_Khabar;
                    IbnKhabarFragment fragment = new IbnKhabarFragment();
                    currentFragment="KhabarFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                }
                if (index == 2) {
                    MessageUtils.showToast(this, "Navbharat Times");
                    AppState.feedUrlArray = R.array.NBT;
                    NbtNewsFragment fragment = new NbtNewsFragment();
                    currentFragment="NBTFragment";
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                }
                if (index == 3) {
                    MessageUtils.showToast(this, "Dainik Hindustan ");
                    AppState.feedUrlArray = R.array.Hindustan;
                    HindustanFragment fragment = new HindustanFragment();
                    currentFragment="HindustanFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                }
                if (index == 4) {
                    MessageUtils.showToast(this, "Pradesh18 News");
                    AppState.feedUrlArray = R.array.Pradesh18;
                    Pradesh18NewsFragment fragment = new Pradesh18NewsFragment();
                    currentFragment="pradesh18Fragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 4) {
                    circleMenu.toggle();
                }
                // Every Hindi tap reaches this toggle, so the menu closes whether or not the index
                // matched a paper.
                circleMenu.toggle();
                AppState.circleMenuOpen = false;
            } else if (AppState.selectedSource.equalsIgnoreCase("Marathi")) {
                // Marathi indices 0 to 2 open papers; any other index only closes the menu through
                // the toggle after the branches.
                if (index == 0) {
                    MessageUtils.showToast(this, "Maharashtra Times");
                    AppState.feedUrlArray = R.array.Mahatashtra_Times;
                    MaharashtraTimesFragment fragment = new MaharashtraTimesFragment();
                    currentFragment="MaharashtraTimesFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                }
                if (index == 1) {
                    MessageUtils.showToast(this, "Lokmat");
                    AppState.feedUrlArray = R.array.Lokmat;
                    LokmatFragment fragment = new LokmatFragment();
                    currentFragment="LokmatFragment";

                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                }
                if (index == 2) {
                    MessageUtils.showToast(this, "Loksatta");
                    AppState.feedUrlArray = R.array.Loksatta;
                    LoksattaFragment fragment = new LoksattaFragment();
                    currentFragment="LoksattaFragment";
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment, fragment).addToBackStack(null)
                            .commit();
                } else if (index == 3) {
                    // Index 3 ("Close") opens no paper: the toggle below only closes the menu.
                }
                circleMenu.toggle();
                AppState.circleMenuOpen = false;
            }
            // If selectedSource matches none of the three languages, no paper opens and the menu
            // is not toggled. The flag is still cleared, so the next tap takes the closed path: it
            // toggles the menu and sets the flag to true.
            AppState.circleMenuOpen = false;
        } else {
            // In the closed state the tapped index is ignored; the tap only opens the menu.
            circleMenu.toggle();
            AppState.circleMenuOpen = true;
        }
    }

    /**
     * The dialog is built on the passed context. Yes is handled by ExitDialogListener, which gets
     * this activity and the context; No is handled by DismissDialogListener.
     */
    public void showExitDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do want to exit?");
        builder.setPositiveButton("Yes", new ExitDialogListener(this,context));
        builder.setNegativeButton("No", new DismissDialogListener(this));
        builder.show();
    }
    @Override
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> dataList) {
        // Does nothing for a null or empty list, or before any paper has been chosen.
        if (dataList != null) {
            if (!dataList.isEmpty()) {
                if (currentFragment!=null){
                    // Picks the receiver by comparing currentFragment with each key, ignoring
                    // case, so "NBTFragment" from onItemClick matches "nbtFragment" here. A key
                    // that matches none drops the list.
                    if (currentFragment.equalsIgnoreCase("htFragment")){

                        // Each delivery creates a new instance of the paper's fragment class and
                        // hands it the list with this activity as context. The context argument of
                        // this method is not used.
                        HindustanTimesFragment fragment = new HindustanTimesFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("indianExpressFragment")){

                        IndianExpressFragment fragment = new IndianExpressFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("toiFragment")){

                        TimesOfIndiaFragment fragment = new TimesOfIndiaFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("etFragment")){

                        EconomicTimesFragment fragment = new EconomicTimesFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("bsFragment")){

                        BusinessStandardFragment fragment = new BusinessStandardFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("jagranFragment")){

                        JagranFragment fragment = new JagranFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("KhabarFragment")){
                        IbnKhabarFragment fragment = new IbnKhabarFragment();
                        fragment.onFeedLoaded(this,dataList);
                    }
                    else if (currentFragment.equalsIgnoreCase("nbtFragment")){

                        NbtNewsFragment fragment = new NbtNewsFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("hindustanFragment")){

                        HindustanFragment fragment = new HindustanFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("pradesh18Fragment")){

                        Pradesh18NewsFragment fragment = new Pradesh18NewsFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }

                    else if (currentFragment.equalsIgnoreCase("MaharashtraTimesFragment")){

                        MaharashtraTimesFragment fragment = new MaharashtraTimesFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }

                    else if (currentFragment.equalsIgnoreCase("LokmatFragment")){

                        LokmatFragment fragment = new LokmatFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }
                    else if (currentFragment.equalsIgnoreCase("LoksattaFragment")){

                        LoksattaFragment fragment = new LoksattaFragment();
                        fragment.onFeedLoaded(this,dataList);

                    }




                }

            }
        }
    }

    /**
     * Configures AppUpdater to check against the Google Play listing and show any result as a
     * dialog, with a custom title, message and "Not Now" dismiss label. start() begins the check.
     */
    public void showUpdateDialog() {
        AppUpdater initBuilder = new AppUpdater(this);

        // configure style
        initBuilder.setUpdateFrom(UpdateFrom.GOOGLE_PLAY);
        initBuilder.setTitleOnUpdateAvailable("New Update Available");
        initBuilder.setContentOnUpdateAvailable("Update included more features,enhancement and bug fixes.");
        initBuilder.setDisplay(Display.DIALOG);
        initBuilder.setButtonDoNotShowAgain("");
        initBuilder.setButtonDismiss("Not Now");


        initBuilder.start();
    }

}

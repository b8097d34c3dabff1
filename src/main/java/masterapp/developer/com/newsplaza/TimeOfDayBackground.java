/*
 * Sets a news list's background to one of four drawables chosen by AppState.timeOfDay.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.widget.ListView;

public class TimeOfDayBackground {

    /**
     * Matching ignores case; any other value, including the initial empty string, leaves the
     * list's background unchanged.
     */
    public static void setBackgroundForTimeOfDay(ListView listOfNews, Context context)
    {
        if(AppState.timeOfDay.equalsIgnoreCase("MORNING")) {
            listOfNews.setBackground(context.getResources().getDrawable(R.drawable.main_list_morning));
        }
        else if(AppState.timeOfDay.equalsIgnoreCase("AFTERNOON")) {
            listOfNews.setBackground(context.getResources().getDrawable(R.drawable.main_list_noon));
        }
        else if(AppState.timeOfDay.equalsIgnoreCase("EVENING")) {
            listOfNews.setBackground(context.getResources().getDrawable(R.drawable.main_list_evening));
        }
        else if(AppState.timeOfDay.equalsIgnoreCase("NIGHT")) {
            listOfNews.setBackground(context.getResources().getDrawable(R.drawable.main_list_night));
        }
    }


}

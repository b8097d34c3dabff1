/*
 * Mutable static values shared across the app's screens; each starts empty, zero or false until
 * assigned.
 */
package masterapp.developer.com.newsplaza;

public class AppState {
    public static String selectedSource="";
    public static int feedUrlArray=0;
    public static String userName="";
    public static Boolean circleMenuOpen =false;
    public static String  timeOfDay="";

}

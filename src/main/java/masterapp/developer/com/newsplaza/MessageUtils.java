/*
 * Static helpers for short toasts, snackbar styling and debug logging under the tag "Message".
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Used to show toast, snackbar and log messages
 */
public class MessageUtils
{
    public static void showToast(Context c,String msg)
    {
        Toast.makeText(c,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Colours the snackbar's view, bolds its text with the default typeface and then shows it, so
     * callers pass a snackbar they have not yet shown.
     */
    public static void styleSnackbar(Snackbar snackBarView,int backgroundColor,int textColor)
    {
        View view = snackBarView.getView();
        view.setBackgroundColor(backgroundColor);
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTypeface(null,Typeface.BOLD);
        tv.setTextColor(textColor);
        snackBarView.show();
    }

    public static void logMessage(String msg)
    {
        Log.d("Message",msg);
    }
}

// Stand-in for the rate dialog library: counts showAfter(int) calls in SharedPreferences and, once the
// count is reached and the user has not rated yet, shows a star dialog (shown then says it was
// shown). A submitted rating marks the user as rated; one at or below the upper bound goes to the
// listener, a higher one opens the store page.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    /** True when the last showAfter(int) call showed the dialog. */
    public static boolean shown;
    private final Context context;
    /**
     * The support address is kept but never read in this stub; the library itself mails this
     * address when a low rating comes and no listener is set.
     */
    private final String supportEmail;
    private String title, text;
    private boolean forceMode;
    private int starColor, upperBound;
    private NegativeReviewListener listener;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setRateText(String text) {
        this.text = text;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        this.listener = listener;
        return this;
    }

    /** Counts this call and shows the dialog once showAfter calls are reached, until rated. */
    public void showAfter(int showAfter) {
        final SharedPreferences prefs = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
        int count = prefs.getInt("count", 0) + 1;
        prefs.edit().putInt("count", count).apply();
        shown = count >= showAfter && !prefs.getBoolean("rated", false);
        if (!shown) return;
        final RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1);
        bar.setProgressTintList(ColorStateList.valueOf(starColor));
        LinearLayout frame = new LinearLayout(context);
        frame.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        frame.setGravity(Gravity.CENTER);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int rating = (int) bar.getRating();
                        prefs.edit().putBoolean("rated", true).apply();
                        if (rating <= upperBound) listener.onNegativeReview(rating);
                        else context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

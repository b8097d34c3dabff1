// Stand-in for the spring floating action menu library: one menu item, a label beside a round
// coloured icon. The item's click listener receives this view.
package com.tiancaicc.springfloatingactionmenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemView extends LinearLayout {
    private final TextView label;

    MenuItemView(Context context, int colorRes, int iconRes, String text, int textColorRes) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        label = new TextView(context);
        label.setText(text);
        label.setTextColor(context.getResources().getColor(textColorRes));
        label.setPadding(0, 0, 12 * dp, 0);
        addView(label);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(context.getResources().getColor(colorRes));
        ImageView icon = new ImageView(context);
        icon.setBackground(circle);
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
        addView(icon, new LayoutParams(48 * dp, 48 * dp));
        setPadding(0, 6 * dp, 4 * dp, 6 * dp);
    }

    public TextView getLabelTextView() {
        return label;
    }
}

// Stand-in for the spring floating action menu library: an overlay on the activity's content
// holding the fab and, while open, the items over the reveal colour. Only the fab and the open
// items take touches; everything else falls through to the views below.
package com.tiancaicc.springfloatingactionmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class SpringFloatingActionMenu extends FrameLayout {
    private final View reveal;
    private final LinearLayout items;
    private final OnMenuActionListener listener;
    private boolean open;

    SpringFloatingActionMenu(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        reveal = new View(builder.context);
        reveal.setBackgroundColor(getResources().getColor(builder.revealColorRes));
        reveal.setVisibility(GONE);
        addView(reveal, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // One column at the gravity: the items, then the fab below them.
        LinearLayout column = new LinearLayout(builder.context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(builder.gravity);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, builder.gravity);
        params.setMargins(margin, margin, margin, margin);
        addView(column, params);
        items = new LinearLayout(builder.context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setGravity(builder.gravity);
        items.setVisibility(GONE);
        for (MenuItemView item : builder.items) items.addView(item);
        column.addView(items);
        column.addView(builder.fab);
        builder.fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) hideMenu();
                else show();
            }
        });
    }

    private void show() {
        open = true;
        reveal.setVisibility(VISIBLE);
        items.setVisibility(VISIBLE);
        listener.onMenuOpen();
    }

    /** Closes the menu when it is open. */
    public void hideMenu() {
        if (!open) return;
        open = false;
        reveal.setVisibility(GONE);
        items.setVisibility(GONE);
        listener.onMenuClose();
    }

    public static class Builder {
        final Context context;
        final ArrayList<MenuItemView> items = new ArrayList<MenuItemView>();
        FloatingActionButton fab;
        int mode;
        int revealColorRes = android.R.color.transparent;
        int gravity;
        OnMenuActionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder fab(FloatingActionButton fab) {
            this.fab = fab;
            return this;
        }

        public Builder addMenuItem(int colorRes, int iconRes, String label, int textColorRes, View.OnClickListener onClick) {
            MenuItemView item = new MenuItemView(context, colorRes, iconRes, label, textColorRes);
            item.setOnClickListener(onClick);
            items.add(item);
            return this;
        }

        /** Kept as given; the callers all pass 1. */
        public Builder animationType(int mode) {
            // Never read: opening and closing only switch visibility at once, where the library
            // animates the items with springs.
            this.mode = mode;
            return this;
        }

        public Builder revealColor(int colorRes) {
            revealColorRes = colorRes;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder onMenuActionListener(OnMenuActionListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the menu and lays it over the activity's content. */
        public SpringFloatingActionMenu build() {
            SpringFloatingActionMenu menu = new SpringFloatingActionMenu(this);
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return menu;
        }
    }
}

// Stand-in for the circle menu library: names in rows inside a circle while open, a small disc
// while closed. Closed, it draws no background and takes only taps on the disc, so what lies
// under it stays readable and tappable; open, it takes every tap inside it. The disc gives
// index -1, a name its index.
package com.matthewlogan.circlemenu.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class CircleMenu extends View {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private String[] items = new String[0];
    private OnItemClickListener listener;
    private boolean open;
    private int pressed = -2;

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(String[] items) {
        this.items = items;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        open = !open;
        invalidate();
    }

    /** Opens the menu. */
    public void open() {
        open = true;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.48f;
    }

    /** The closed disc, or the box round the name at index: one row a name, top to bottom. */
    private RectF area(int index) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (index < 0) return new RectF(cx - 24 * dp, cy - 24 * dp, cx + 24 * dp, cy + 24 * dp);
        float x = cx, y = getHeight() * (index + 1f) / (items.length + 1);
        float w = text.measureText(items[index]) / 2 + 8 * dp, h = text.getTextSize() / 2 + 6 * dp;
        return new RectF(x - w, y - h, x + w, y + h);
    }

    /** The index under (x, y): -1 for the closed disc, -2 for nothing. */
    private int hit(float x, float y) {
        if (!open) return area(-1).contains(x, y) ? -1 : -2;
        for (int i = 0; i < items.length; i++) if (area(i).contains(x, y)) return i;
        return -2;
    }

    @Override
    public void draw(Canvas canvas) {
        if (open) super.draw(canvas);
        else onDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (!open) {
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(Color.argb(220, 255, 255, 255));
            canvas.drawCircle(cx, cy, 24 * dp, fill);
            fill.setStyle(Paint.Style.STROKE);
            fill.setStrokeWidth(2 * dp);
            fill.setColor(Color.DKGRAY);
            canvas.drawCircle(cx, cy, 24 * dp, fill);
            canvas.drawCircle(cx, cy, 8 * dp, fill);
            return;
        }
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeWidth(2 * dp);
        fill.setColor(Color.argb(160, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius(), fill);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.argb(230, 255, 255, 255));
        for (int i = 0; i < items.length; i++) {
            RectF box = area(i);
            canvas.drawRoundRect(box, 8 * dp, 8 * dp, fill);
            canvas.drawText(items[i], box.centerX(), box.centerY() - (text.ascent() + text.descent()) / 2, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = hit(event.getX(), event.getY());
                return open || pressed != -2;
            case MotionEvent.ACTION_UP:
                int index = pressed;
                pressed = -2;
                if (index != -2 && hit(event.getX(), event.getY()) == index) listener.onItemClick(index);
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = -2;
                return true;
        }
        return pressed != -2;
    }
}

/*
 * Stand-in for the wheel picker library (com.aigestudio.wheelpicker), which no package registry
 * reachable here serves. Written from the app's calls only: a wheel that draws its items on a
 * Canvas, marks the selected row, scrolls with a touch drag, settles on an item and reports it.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private List<?> data = new ArrayList<Object>();
    private int selectedPosition;
    // Distance in pixels between the top of the first item and the row in the middle.
    private float scrollOffset;
    private float lastTouchY;

    private int itemTextColor = Color.parseColor("#999999");
    private int selectedItemTextColor = Color.BLACK;
    private boolean indicator;
    private int indicatorColor = Color.LTGRAY;
    private int indicatorSize = 1;
    private boolean curtain;
    private int curtainColor = Color.parseColor("#22000000");
    private boolean atmospheric;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet reaches only the View constructor here: the library's picker also reads its
     * own styleable attributes for data, sizes and colours, while this stub always starts with
     * 16sp text and fixed colours that only the setters change.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2.2F);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<Object>() : data;
        setSelectedItemPosition(selectedPosition);
        requestLayout();
    }

    /** Moves the wheel to the position without reporting it; positions out of range are clamped. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = selectedPosition * itemHeight;
        invalidate();
    }

    /** The current position. */
    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        float rowTop = centerY - itemHeight / 2F;
        float rowBottom = centerY + itemHeight / 2F;
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, rowTop, getWidth(), rowBottom, paint);
        }
        int middle = Math.round(scrollOffset / itemHeight);
        float textOffset = (paint.descent() + paint.ascent()) / 2F;
        for (int i = middle - VISIBLE_ITEMS / 2 - 1; i <= middle + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            paint.setColor(i == middle ? selectedItemTextColor : itemTextColor);
            if (atmospheric) {
                float distance = Math.min(1F, Math.abs(y - centerY) / (getHeight() / 2F));
                paint.setAlpha((int) (255 * (1F - 0.8F * distance)));
            }
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textOffset, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, rowTop, getWidth(), rowTop + indicatorSize, paint);
            canvas.drawRect(0, rowBottom - indicatorSize, getWidth(), rowBottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += lastTouchY - event.getY();
                scrollOffset = Math.max(0, Math.min(scrollOffset, (data.size() - 1) * itemHeight));
                lastTouchY = event.getY();
                invalidate();
                return true;
            // On release the wheel jumps straight to the nearest item; the library's picker also
            // flings with the finger's speed and animates the settle through a Scroller, which
            // this stub does not do.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int previous = selectedPosition;
                setSelectedItemPosition(Math.round(scrollOffset / itemHeight));
                if (listener != null && selectedPosition != previous) {
                    listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}

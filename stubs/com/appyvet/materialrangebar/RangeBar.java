// Stand-in for the materialrangebar library's RangeBar, which no registry serves: a line with a
// left and a right pin on whole-number ticks from tickStart to tickEnd. Every pin change, from a
// touch or from code, reaches the OnRangeBarChangeListener.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {
    private static final float PAD = 24f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickStart;
    private int tickEnd;
    private int leftIndex;
    private int rightIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
    }

    public void setTickStart(float tickStart) {
        this.tickStart = (int) tickStart;
        setRangePinsByIndices(0, tickEnd - this.tickStart);
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = (int) tickEnd;
        setRangePinsByIndices(0, this.tickEnd - tickStart);
    }

    /**
     * This stub stores any indices without a range check, unlike the library's RangeBar, which
     * throws IllegalArgumentException when a pin index is out of range.
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        leftIndex = leftPinIndex;
        rightIndex = rightPinIndex;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    String.valueOf(tickStart + leftIndex), String.valueOf(tickStart + rightIndex));
        }
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int span = tickEnd - tickStart;
        float fraction = (event.getX() - PAD) / Math.max(1f, getWidth() - 2 * PAD);
        int index = Math.max(0, Math.min(span, Math.round(fraction * span)));
        // The nearer pin follows the finger; neither passes the other.
        if (Math.abs(index - leftIndex) <= Math.abs(index - rightIndex)) {
            if (index != leftIndex) setRangePinsByIndices(Math.min(index, rightIndex), rightIndex);
        } else if (index != rightIndex) {
            setRangePinsByIndices(leftIndex, Math.max(index, leftIndex));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(PAD, y, getWidth() - PAD, y, paint);
        paint.setColor(isEnabled() ? Color.rgb(0, 150, 136) : Color.LTGRAY);
        canvas.drawCircle(pinX(leftIndex), y, PAD / 2, paint);
        canvas.drawCircle(pinX(rightIndex), y, PAD / 2, paint);
    }

    private float pinX(int index) {
        return PAD + (getWidth() - 2 * PAD) * index / (float) Math.max(1, tickEnd - tickStart);
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }
}

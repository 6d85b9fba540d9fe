// Replacement for the video trimmer library (not served here): own code, written from its callers.
package com.deep.videotrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with a start and an end thumb, in milliseconds of the video; the range never exceeds
 * maxRange. A touch moves the nearer thumb.
 */
public class RangeSeekBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long max, maxRange, start, end;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(32);
    }

    public void setRange(long max, long maxRange) {
        this.max = max;
        this.maxRange = maxRange;
        setSelection(0, max);
    }

    public void setSelection(long start, long end) {
        this.end = Math.max(0, Math.min(end, max));
        this.start = Math.max(0, Math.min(start, this.end));
        this.end = Math.min(this.end, this.start + maxRange);
        invalidate();
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long at = (long) (event.getX() / Math.max(1, getWidth()) * max);
        if (Math.abs(at - start) < Math.abs(at - end)) {
            setSelection(at, end);
        } else {
            setSelection(start, at);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        if (max > 0) {
            paint.setColor(Color.rgb(0x15, 0x65, 0xC0));
            canvas.drawRect(w * start / max, 0, w * end / max, h, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawText(start / 1000 + " s - " + end / 1000 + " s", 16, h / 2 + 12, paint);
    }
}

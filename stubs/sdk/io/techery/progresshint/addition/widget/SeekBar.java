// Stand-in for io.techery progresshint-addition's SeekBar (not served): a SeekBar that draws its hint above the thumb while it is dragged.
package io.techery.progresshint.addition.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import io.techery.progresshint.ProgressHintDelegate;

public class SeekBar extends android.widget.SeekBar {

    private final ProgressHintDelegate mHintDelegate = new ProgressHintDelegate();
    private final Paint mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHintPaint.setColor(0xFFFFFFFF);
        mHintPaint.setTextAlign(Paint.Align.CENTER);
        mHintPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public ProgressHintDelegate getHintDelegate() {
        return mHintDelegate;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub paints the hint as plain text on the bar while pressed; the library shows it
        // in a popup window.
        String hint = isPressed() ? mHintDelegate.getHint(this) : null;
        if (hint != null && getThumb() != null) {
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText(hint, x, -mHintPaint.ascent(), mHintPaint);
        }
    }
}

// Stand-in for the MaterialNumberPicker library: an Android NumberPicker whose selection lines take a chosen colour
// and whose text takes a chosen typeface.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public class MaterialNumberPicker extends NumberPicker {
    /** Distance between the two selection lines, as in the SDK's picker. */
    private static final int LINES_DISTANCE_DP = 48;

    private Paint mSeparatorPaint;
    private boolean mHasSeparatorColor;
    private int mSeparatorColor;
    private int mLineThickness;

    public MaterialNumberPicker(Context context) {
        super(context);
        init();
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mSeparatorPaint = new Paint();
        mSeparatorPaint.setStyle(Paint.Style.FILL);
        mLineThickness = super.getSelectionDividerHeight();
    }

    /** From now on the picker draws its two selection lines itself, in this colour (the SDK's own lines are hidden). */
    public void setSeparatorColor(int color) {
        mSeparatorColor = color;
        mHasSeparatorColor = true;
        mSeparatorPaint.setColor(color);
        super.setSelectionDividerHeight(0);
        invalidate();
    }

    /** Stand-in only: the colour last given to setSeparatorColor (0 if never set). */
    public int getSeparatorColor() {
        return mSeparatorColor;
    }

    /** Applies the typeface to the picker's text field(s). */
    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTypeface(typeface);
            }
        }
        invalidate();
    }

    @Override
    public void setSelectionDividerHeight(int height) {
        mLineThickness = height;
        super.setSelectionDividerHeight(mHasSeparatorColor ? 0 : height);
    }

    @Override
    public int getSelectionDividerHeight() {
        return mLineThickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasSeparatorColor || mLineThickness <= 0) {
            return;
        }
        int distance = Math.round(LINES_DISTANCE_DP * getResources().getDisplayMetrics().density);
        int topLineBottom = (getHeight() - distance) / 2;
        int bottomLineTop = topLineBottom + distance;
        canvas.drawRect(0, topLineBottom - mLineThickness, getWidth(), topLineBottom, mSeparatorPaint);
        canvas.drawRect(0, bottomLineTop, getWidth(), bottomLineTop + mLineThickness, mSeparatorPaint);
    }
}

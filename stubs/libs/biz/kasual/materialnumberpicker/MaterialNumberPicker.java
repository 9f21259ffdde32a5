// Stand-in for the MaterialNumberPicker library: an Android NumberPicker whose selection lines take a chosen colour
// and whose text field takes a chosen typeface.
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
    private final Paint mSeparatorPaint = new Paint();
    private boolean mHasSeparatorColor;

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public MaterialNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** From now on the picker draws its two selection lines itself, in this colour. */
    public void setSeparatorColor(int color) {
        mSeparatorPaint.setColor(color);
        mHasSeparatorColor = true;
        setSelectionDividerHeight(0);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText)
                ((EditText) child).setTypeface(typeface);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasSeparatorColor)
            return;
        float density = getResources().getDisplayMetrics().density;
        float top = (getHeight() - 48 * density) / 2;
        float bottom = top + 48 * density;
        canvas.drawRect(0, top - 2 * density, getWidth(), top, mSeparatorPaint);
        canvas.drawRect(0, bottom, getWidth(), bottom + 2 * density, mSeparatorPaint);
    }
}

/*
 * AppCompat check box that applies the typeface from Font.getDefault in each constructor, so
 * instances from XML or code share one font.
 */
package mobi.almetix.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import mobi.almetix.larzenegar.util.Font;

public class CheckBoxi extends AppCompatCheckBox {
    public CheckBoxi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CheckBoxi(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckBoxi(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any font set through XML
     * attributes.
     */
    private void init() {
        this.setTypeface(Font.getDefault(this.getContext()));
    }
}

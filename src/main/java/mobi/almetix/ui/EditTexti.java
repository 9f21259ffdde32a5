package mobi.almetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import mobi.almetix.larzenegar.util.Font;

/**
 * Interface EditText using new font face. Use this class in xml layout files instead of EditText.
 */
public class EditTexti extends EditText {

    public EditTexti(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init();
    }

    /**
     * Layout inflation uses this constructor, so init must run here as well.
     */
    public EditTexti(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init();
    }

    public EditTexti(Context context) {
        super(context);

        this.init();
    }

    // Set default font
    private void init() {
        // Called after super, so it overrides any typeface from XML attributes or the style.
        this.setTypeface(Font.getTypeface(this.getContext(), Font.FontType.DEFAULT));
    }
}

package mobi.almetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;

/**
 * Interface RadioButton with new font face. You can use this class in xml layout files
 * instead of RadioButton. "setPersianText" method automatically converts all English number to
 * Persian and set new text to RadioButton.
 */
public class RadioButtoni extends RadioButton {

    public RadioButtoni(Context context) {

        super(context);

        this.init();
    }

    public RadioButtoni(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.init();
    }

    public RadioButtoni(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.init();
    }

    // Set default font
    private void init() {
        // Runs after super, so it overrides any typeface set by XML attributes or the style.
        this.setTypeface(Font.getTypeface(this.getContext(), Font.FontType.DEFAULT));
    }

    /**
     * Digits are converted only by this method; plain setText shows the text exactly as given.
     */
    public void setPersianText(String text) {
        this.setText(DateUtil.getArabicFormOfEngNumber(text));
    }
}

package mobi.almetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Font;

/**
 * Interface TextView with new font face. You can use this class in xml layout files
 * instead of TextView. "setPersianText" method automatically converts all English number to
 * Persian and set new text to TextView.
 */
public class TextViewi extends TextView {

    public TextViewi(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        this.init();
    }

    public TextViewi(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.init();
    }

    public TextViewi(Context context) {

        super(context);

        this.init();
    }

    // Set default font
    private void init() {
        // Called after super, so this font wins over any typeface from XML attributes or style.
        this.setTypeface(Font.getTypeface(this.getContext(), Font.FontType.DEFAULT));
    }

    /**
     * Only this method converts digits; setText and text from XML keep them as given.
     */
    public void setPersianText(String text) {
        this.setText(DateUtil.getArabicFormOfEngNumber(text));
    }
}

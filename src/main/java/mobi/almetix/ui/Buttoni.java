package mobi.almetix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.almetix.larzenegar.util.Font;

/**
 * Interface Button with new font face. You can use this class in xml layout files
 * instead of Button.
 */
public class Buttoni extends Button {

    public Buttoni(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init();
    }

    /**
     * Layout inflation calls this constructor, so init must run here too.
     */
    public Buttoni(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init();
    }

    public Buttoni(Context context) {
        super(context);

        this.init();
    }

    /**
     * Runs after super, so this font replaces any typeface set by XML attributes or the style.
     */
    private void init() {
        this.setTypeface(Font.getTypeface(this.getContext(), Font.FontType.DEFAULT));
    }
}

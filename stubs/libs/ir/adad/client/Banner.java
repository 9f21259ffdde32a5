// Stand-in for the Adad ad network's banner: a plain text view showing the word "Ad"; loads nothing.
package ir.adad.client;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }
}

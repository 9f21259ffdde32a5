/*
 * Screen that shows a title in a bold typeface and a long body text that is kept Base64-encoded in
 * string resources and decoded at creation.
 */
package mobi.almetix.larzenegar.activity;

import android.os.Bundle;

import com.securepreferences.util.Base64;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.util.Font;
import mobi.almetix.ui.TextViewi;

public class AboutIRSC extends BaseFragmentActivity {
    private TextViewi mTvTitle, mTvText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_irsc);
        // Must run after setContentView, since initViews looks up views in the inflated layout and
        // builds the action bar.
        initViews();

        // Base64.decode with flags 0 turns the resource into bytes, and new String uses the
        // platform default charset, so the resource must hold text encoded in a charset that
        // matches it.
        mTvText.setPersianText(new String(Base64.decode(mRes.getString(R.string.about_irsc_tv_text), 0)));
    }

    private void initViews() {
        initActionbarGeneral();
        mTvTitle = (TextViewi) findViewById(R.id.activity_about_irsc_tv_title);
        mTvText = (TextViewi) findViewById(R.id.activity_about_irsc_tv_text);

        mTvTitle.setTypeface(Font.getTypeface(mContext, Font.FontType.VAZIR_BOLD));

        mActionbarView.setSingleActivityMode(true);
    }
}

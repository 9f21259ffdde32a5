/*
 * Builds the side menu. onCreateView inflates the layout, initViews creates the adapter and
 * attaches the click listener, and populateAdapter then fills six rows, so the adapter must exist
 * before rows are added. A tap first posts EventMenuDismiss on the default EventBus. It then
 * dispatches on the tapped row's icon resource id to open a settings, about or info screen, the
 * email client, or a market page. The icon, not the row position, picks the action, so reordering
 * rows in populateAdapter keeps each action, but changing an icon changes or drops its action.
 */
package mobi.almetix.larzenegar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.activity.AboutIRSC;
import mobi.almetix.larzenegar.activity.AboutUsActivity;
import mobi.almetix.larzenegar.activity.SettingsActivity;
import mobi.almetix.larzenegar.adapter.RightMenuAdapter;
import mobi.almetix.larzenegar.event.EventMenuDismiss;
import mobi.almetix.larzenegar.model.MenuRow;
import mobi.almetix.larzenegar.util.ActivityUtil;
import mobi.almetix.larzenegar.util.MarketUtil;
import mobi.almetix.larzenegar.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;

public class LeftMenuFragment extends BaseFragment {
    private ListView mLstItems;
    private RightMenuAdapter menuAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Posted before dispatching, so the menu is told to close on every tap, including rows
            // whose icon matches no case.
            EventBus.getDefault().post(new EventMenuDismiss());
            MenuRow row = menuAdapter.getItem(position);
            // Switching on the icon id ties each row to its action; an icon not listed here does
            // nothing, and two rows sharing an icon would run the same action.
            switch (row.getImgResId()) {
                case R.drawable.ic_setting:
                    showSettingsActivity();
                    break;
                case R.drawable.ic_left_menu_about_us:
                    ActivityUtil.startActivity(mContext, AboutUsActivity.class);
                    break;
                case R.drawable.ic_left_menu_contact_us:
                    sendEmail();
                    break;
                case R.drawable.ic_left_menu_send_comment:
                    showBazarCommmentPage();
                    break;
                case R.drawable.ic_left_menu_about_irsc:
                    ActivityUtil.startActivity(mContext, AboutIRSC.class);
                    break;
                case R.drawable.ic_apps:
                    showBazaarTeamPage();
                    break;
            }

        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_left_menu, null);
        initViews();
        populateAdapter();
        return view;
    }

    /**
     * Rows appear in the list in the order added here; each pairs a label string with the icon
     * that onItemClick switches on.
     */
    private void populateAdapter() {
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_settings), R.drawable.ic_setting));
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_about_us), R.drawable.ic_left_menu_about_us));
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_contact_us), R.drawable.ic_left_menu_contact_us));
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_send_comment), R.drawable.ic_left_menu_send_comment));
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_about_irsc), R.drawable.ic_left_menu_about_irsc));
        menuAdapter.add(new MenuRow(mRes.getString(R.string.left_menu_other_apps), R.drawable.ic_apps));
    }


    private void showBazarCommmentPage() {
        MarketUtil.showBazaarCommentPage(getActivity());
    }

    private void showBazaarTeamPage() {
        MarketUtil.showBazaarTeamPage(mContext, "almetix");
    }

    /**
     * The address and subject come from string resources; the last two arguments are passed as
     * null.
     */
    private void sendEmail() {
        ShareUtil.launchEmailClient(getActivity(), mRes.getString(R.string.email_address), mRes.getString(R.string.email_title), null, null);
    }

    private void showSettingsActivity() {
        ActivityUtil.startActivity(mContext, SettingsActivity.class);
    }

    private void initViews() {
        mLstItems = (ListView) view.findViewById(R.id.fragment_left_menu_lst_items);
        menuAdapter = new RightMenuAdapter(mContext);
        mLstItems.setAdapter(menuAdapter);
        mLstItems.setOnItemClickListener(mOnItemClickListener);
    }
}

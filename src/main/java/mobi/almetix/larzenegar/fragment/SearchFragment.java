/*
 * Lets the user filter the earthquake list by time range, depth, magnitude and province, and
 * reloads the list after each change. Each filter is held twice: mEqListParam holds the values
 * sent to Earthquake.downloadEqList, and mEqListParamNames holds the display names that setTitle
 * turns into an HTML heading. A dialog opened from onClick writes both objects when it is
 * dismissed, then calls downloadEqList with a null URL, which resets the list and title before the
 * request. Saved filters are loaded in onViewCreated, after onCreateView has bound the views they
 * need. The current filters are written to AppPref as JSON in onDestroy.
 */
package mobi.almetix.larzenegar.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.almetix.larzenegar.R;
import mobi.almetix.larzenegar.api.model.Earthquake;
import mobi.almetix.larzenegar.api.model.EqListParam;
import mobi.almetix.larzenegar.dialog.DatePickerDialog;
import mobi.almetix.larzenegar.dialog.DepthListDialog;
import mobi.almetix.larzenegar.dialog.MagnitudeListDialog;
import mobi.almetix.larzenegar.dialog.ProvinceListDialog;
import mobi.almetix.larzenegar.util.DateUtil;
import mobi.almetix.larzenegar.util.Logi;
import mobi.almetix.larzenegar.util.Pref.AppPref;
import mobi.almetix.ui.TextViewi;

public class SearchFragment extends EqListFragment implements View.OnClickListener {

    private TextViewi mTvDepth;
    private TextViewi mTvMag;
    private TextViewi mTvProvince;
    private TextViewi mTvTime;
    private TextViewi mTvTitle;
    private TextViewi mTvEmptyHint;

    /**
     * These are only defaults until setSavedValues replaces both in onViewCreated. The two objects
     * must stay in step, since the title reads the names while the request reads the values.
     */
    private EqListParam mEqListParam = new EqListParam();
    private EqListParam.Names mEqListParamNames = new EqListParam().getNames();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, null);
        initLocalViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mTvTitle and mTvEmptyHint already exist if a saved filter
        // triggers downloadEqList.
        setSavedValues();
    }

    private void setSavedValues() {
        // Both saved objects replace the defaults even when no download follows.
        mEqListParam = EqListParam.getSavedParams(mContext);
        mEqListParamNames = EqListParam.getSavedNames(mContext);
        // Only a saved filter with at least one field set starts a download here.
        if (EqListParam.isAnyFieldSet(mEqListParam))
            downloadEqList(null, true);
    }

    private void initLocalViews() {
        mTvDepth = (TextViewi) view.findViewById(R.id.fragment_search_tv_depth);
        mTvMag = (TextViewi) view.findViewById(R.id.fragment_search_tv_mag);
        mTvProvince = (TextViewi) view.findViewById(R.id.fragment_search_tv_prov);
        mTvTime = (TextViewi) view.findViewById(R.id.fragment_search_tv_time);
        mTvTitle = (TextViewi) view.findViewById(R.id.fragment_search_tv_search_title);
        mTvEmptyHint = (TextViewi) view.findViewById(R.id.fragment_search_tv_empty_hint);
        // The title stays hidden until the first fresh download calls setTitle.
        mTvTitle.setVisibility(View.GONE);

        mTvDepth.setOnClickListener(this);
        mTvMag.setOnClickListener(this);
        mTvProvince.setOnClickListener(this);
        mTvTime.setOnClickListener(this);

    }

    /**
     * A null nextUrl marks a new search: the adapter is cleared, the title rebuilt and the empty
     * hint hidden before the request. A non-null URL is passed on and leaves them as they are.
     * forTheFirstTime goes to OnDownloadResultListener unchanged.
     */
    @Override
    protected void downloadEqList(String nextUrl, boolean forTheFirstTime) {
        if (nextUrl == null) {
            mEqAdapter.clear();
            setTitle();
            mTvEmptyHint.setVisibility(View.GONE);
        }
        Earthquake.downloadEqList(mContext, nextUrl, mEqListParam,
                new OnDownloadResultListener(forTheFirstTime));
    }

    /**
     * Each filter that has a name adds a label and its value wrapped in a white font tag, followed
     * by a space; the end date gets no trailing space. With only a minimum magnitude of 4, the
     * text is the prefix, a space, the magnitude label, a space, and "<font
     * color='#FFFFFF'>4</font> ". Timestamps pass through DateUtil.getArabicFormOfEngNumber first.
     */
    private void setTitle() {
        mTvTitle.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        builder.append(mRes.getString(R.string.search_eq_of));
        builder.append(" ");
        if (mEqListParamNames.getProvinceName() != null) {
            builder.append(mRes.getString(R.string.province));
            builder.append(" ");
            builder.append("<font color='#FFFFFF'>" + mEqListParamNames.getProvinceName() + "</font>");
            builder.append(" ");
        }
        if (mEqListParamNames.getMinMag() != null) {
            builder.append("با بزرگی");
            builder.append(" ");
            builder.append("<font color='#FFFFFF'>" + mEqListParamNames.getMinMag() + "</font>");
            builder.append(" ");
        }
        if (mEqListParamNames.getMaxDepth() != null) {
            builder.append("در عمق");
            builder.append(" ");
            builder.append("<font color='#FFFFFF'>" + mEqListParamNames.getMaxDepth() + "</font>");
            builder.append(" ");
        }
        if (mEqListParamNames.getBeginTimestamp() != null) {
            builder.append(mRes.getString(R.string.from));
            builder.append(" ");
            builder.append("<font color='#FFFFFF'>" + DateUtil.getArabicFormOfEngNumber(mEqListParamNames.getBeginTimestamp()) + "</font>");
            builder.append(" ");
        }
        if (mEqListParamNames.getEndTimestamp() != null) {
            builder.append(mRes.getString(R.string.to));
            builder.append(" ");
            builder.append("<font color='#FFFFFF'>" + DateUtil.getArabicFormOfEngNumber(mEqListParamNames.getEndTimestamp()) + "</font>");
        }

        // no filter added beyond the prefix: show the "all earthquakes" title
        if (builder.toString().trim().equals(mRes.getString(R.string.search_eq_of)))
            mTvTitle.setText(R.string.search_eq_of_all);
        else
            mTvTitle.setText(Html.fromHtml(builder.toString()));

    }

    @Override
    public void onClick(View view) {
        // Only the four filter views register this listener, so only their IDs are handled; any
        // other ID does nothing.
        switch (view.getId()) {

            case R.id.fragment_search_tv_time:
                showDatePickerDialog();
                break;
            case R.id.fragment_search_tv_depth:
                showDepthDialog();
                break;
            case R.id.fragment_search_tv_mag:
                showMagListDialog();
                break;
            case R.id.fragment_search_tv_prov:
                showProvinceListDialog();
                break;
        }
    }

    private void showDatePickerDialog() {
        // The dismiss listener is attached after show(). It runs once the dialog closes, however
        // it is closed.
        final DatePickerDialog dialog = new DatePickerDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // If either timestamp is 0, the time filter stays as it was and no download
                // starts.
                if (dialog.getStartTimestamp() != 0 && dialog.getEndTimestamp() != 0) {
                    // a start timestamp of -1 clears the time filter
                    if (dialog.getStartTimestamp() == -1) {
                        mEqListParam.setBeginTimestamp(null);
                        mEqListParam.setEndTimestamp(null);
                        mEqListParamNames.setBeginTimestamp(null);
                        mEqListParamNames.setEndTimestamp(null);
                    } else {
                        // The request gets the timestamps as decimal strings, while the names get
                        // the dialog's formatted dates for the title.
                        mEqListParam.setBeginTimestamp(dialog.getStartTimestamp() + "");
                        mEqListParam.setEndTimestamp(dialog.getEndTimestamp() + "");
                        mEqListParamNames.setBeginTimestamp(dialog.getStartDate());
                        mEqListParamNames.setEndTimestamp(dialog.getEndDate());
                    }
                    downloadEqList(null, true);
                }
            }
        });
    }

    private void showDepthDialog() {
        final DepthListDialog dialog = new DepthListDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A null name means nothing was picked, so the filter and the list stay as they
                // were. A picked entry with a null value clears the depth filter: both the display
                // name and the request value become null.
                if (dialog.getSelectedName() != null) {
                    if (dialog.getSelectedValue() == null)
                        mEqListParamNames.setMaxDepth(null);
                    else
                        mEqListParamNames.setMaxDepth(dialog.getSelectedName());
                    // Set in both branches, so a null value removes the depth limit from the
                    // request.
                    mEqListParam.setMaxDepth(dialog.getSelectedValue());
                    // Every accepted change starts a fresh search with a null URL, which resets
                    // the list and title.
                    downloadEqList(null, true);
                }
            }
        });
    }

    private void showMagListDialog() {
        final MagnitudeListDialog dialog = new MagnitudeListDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Same rule as the depth dialog: no name means no change, and a null value clears
                // the minimum magnitude.
                if (dialog.getSelectedName() != null) {
                    if (dialog.getSelectedValue() == null)
                        mEqListParamNames.setMinMag(null);
                    else
                        mEqListParamNames.setMinMag(dialog.getSelectedName());
                    mEqListParam.setMinMag(dialog.getSelectedValue());
                    downloadEqList(null, true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logi.i(SearchFragment.class, "Destroy Search Fragment");
        // Stores the current request values and display names as JSON strings through AppPref, so
        // the filter lasts beyond this fragment.
        AppPref.setSearchedParamsJson(mContext, EqListParam.convertParamToJson(mEqListParam).toString());
        AppPref.setSearchParamsNameJson(mContext, EqListParam.convertNamesToJson(mEqListParamNames).toString());

    }

    private void showProvinceListDialog() {
        final ProvinceListDialog dialog = new ProvinceListDialog(mContext);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Same rule as the depth dialog; the chosen value is stored as the province ID.
                if (dialog.getSelectedName() != null) {
                    if (dialog.getSelectedValue() == null)
                        mEqListParamNames.setProvinceName(null);
                    else
                        mEqListParamNames.setProvinceName(dialog.getSelectedName());
                    mEqListParam.setProvinceId(dialog.getSelectedValue());
                    downloadEqList(null, true);
                }
            }
        });
    }

}

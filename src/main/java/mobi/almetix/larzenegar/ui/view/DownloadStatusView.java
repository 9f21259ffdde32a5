/*
 * Controls a bottom bar inside a given view that asks a question, reports an error or shows a tip,
 * with accept and reject buttons. The show methods fill the texts, show the reject button only for
 * questions, make the bar visible and slide it in. hide slides it out and sets it GONE when the
 * animation ends. The click wrappers hide the bar before calling the caller's listener.
 */
package mobi.almetix.larzenegar.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import mobi.almetix.larzenegar.R;
import mobi.almetix.ui.TextViewi;

public class DownloadStatusView extends BaseView {

	private View view;
	private TextViewi	mTvTitle;
	private TextViewi	mTvYes;
	private TextViewi	mTvNo;
	private LinearLayout	mLlHolder;
    private Animation mAnimSlideIn;
    private Animation mAnimSlideOut;
    /**
     * True from slide-out start to slide-out end, or until the bar is shown again over a running
     * slide-out. It keeps hide() from restarting the animation.
     */
    private boolean isInHidingProcess = false;

	/**
	 * The view must contain the bar's layout, since every child is looked up in it rather than in
	 * the activity.
	 */
	public DownloadStatusView(FragmentActivity activity, View view){
		super(activity);
		this.view = view;
		initViews();
	}
	

	
	private void initViews(){
		mTvTitle = (TextViewi) view.findViewById(R.id.view_download_status_tv_text);
		mLlHolder = (LinearLayout) view.findViewById(R.id.view_download_status_ll_holder);
		mTvYes = (TextViewi) view.findViewById(R.id.view_download_status_tv_yes);
		mTvNo = (TextViewi) view.findViewById(R.id.view_download_status_tv_no);
        mAnimSlideIn = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_in_bottom);
        mAnimSlideOut = AnimationUtils.loadAnimation(activity, R.anim.abc_slide_out_bottom);
	}
	
	/**
	 * Hiding comes first, so the caller's listener runs while the slide-out is starting and may
	 * show the bar again.
	 */
	public void setOnAcceptClickListener(final View.OnClickListener onAcceptClickListener){
		mTvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                hide();
	  			onAcceptClickListener.onClick(v);

			}
		});
	}
	
	public void setOnRejectClickListener(final View.OnClickListener onRejectClickListener){
		mTvNo.setOnClickListener(new View.OnClickListener() {          
			@Override
			public void onClick(View v) {
                hide();
				onRejectClickListener.onClick(v);
				 
			}
		});
	}

	public void setAcceptText(String text){
		mTvYes.setPersianText(text);
	}
	public void setRejectText(String text){
		mTvNo.setPersianText(text);
	}
	public void setText(String text){
		mTvTitle.setText(text);
	}

    /**
     * The accept button is relabelled to try again and the reject button is removed, so the
     * caller's accept listener serves as the retry action.
     */
    public void showError(String error) {
        mLlHolder.setVisibility(View.VISIBLE);
        mLlHolder.startAnimation(mAnimSlideIn);
        // Clearing the flag lets a later hide() run even if this call interrupted a slide-out.
        isInHidingProcess = false;
        mTvTitle.setText(error);
        mTvYes.setText(R.string.try_again);
        mTvNo.setVisibility(View.GONE);
    }

    public void showQuestion(String question) {
        mTvTitle.setText(question);
        mTvYes.setText(R.string.yes);
        mTvNo.setText(R.string.no);
        mTvNo.setVisibility(View.VISIBLE);

        mLlHolder.startAnimation(mAnimSlideIn);
        isInHidingProcess = false;
        mLlHolder.setVisibility(View.VISIBLE);
    }

    public void showTip(String tip) {
        mLlHolder.startAnimation(mAnimSlideIn);
        isInHidingProcess = false;
        mLlHolder.setVisibility(View.VISIBLE);
        mTvTitle.setText(tip);
        mTvYes.setText(R.string.ok);
        mTvNo.setVisibility(View.GONE);
    }

    /**
     * Skips when the bar is already GONE or a slide-out is running, so repeated calls do not
     * restart it. The listener is attached after startAnimation; onAnimationStart fires when the
     * animation first draws, not during this call.
     */
    public void hide() {
        if (mLlHolder.getVisibility() != View.GONE && !isInHidingProcess) {
            mLlHolder.startAnimation(mAnimSlideOut);
            mAnimSlideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isInHidingProcess = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLlHolder.setVisibility(View.GONE);
                    isInHidingProcess = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}

/*
 * Shows short centered messages through one shared Toast built on a custom layout with a text view
 * and an icon. Every static show overload ends in show(Context, String, int), which fetches the
 * single instance, sets its duration and text, then shows it; the instance is created from the
 * first context passed and reused after that.
 */
package mobi.almetix.larzenegar.ui.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import mobi.almetix.larzenegar.R;
import mobi.almetix.ui.TextViewi;

public class Toasti extends Toast{

	private TextViewi tvText;
	private LayoutInflater inflater;
	private static Toasti toasti = null;
	private View view;
	private ImageView imgIcon;

	public Toasti(Context context) {
		super(context);

		inflater  =  LayoutInflater.from(context);
		view = inflater.inflate(R.layout.toast_custom, null);
		setView(view);
		setDuration(Toast.LENGTH_SHORT);
		setGravity(Gravity.CENTER, 0, 0);

		tvText = (TextViewi) view.findViewById(R.id.toast_custom_tv_text);
		imgIcon = (ImageView) view.findViewById(R.id.toast_custom_img_icon);
	}
	
	/**
	 * Lazily creates the shared instance; later calls ignore their context argument.
	 */
	private static Toasti getInstance(Context context){
		if(toasti == null){
			toasti = new Toasti(context);
		}
		return toasti;
	}
	
	/**
	 * Sets the resource text directly, while the static int overloads resolve the string first and
	 * so go through setPersianText instead.
	 */
	@Override
	public void setText(int resid) {
		tvText.setText(resid);
	}
	public void setText(String text) {
		tvText.setPersianText(text);
	}
	public void setIcon(int imageResID){
		imgIcon.setVisibility(View.VISIBLE);
		imgIcon.setImageResource(imageResID);
	}

	public static void show(Context context , int error){
		show(context, context.getString(error), Toast.LENGTH_SHORT);
	}
	public static void show(Context context , String error){
		show(context, error, Toast.LENGTH_SHORT);
	}
	public static void show(Context context , int error , int timeToShow){
		show(context, context.getResources().getString(error), timeToShow);
	}
	public static void show(Context context , String error , int timeToShow){
		getInstance(context).setDuration(timeToShow);
		getInstance(context).setText(error);
		getInstance(context).show();
	}
}

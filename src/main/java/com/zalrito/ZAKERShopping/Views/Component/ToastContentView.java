/*
 * Builds a toast strip: a transparent outer layout holding one horizontal container with a fixed
 * icon on the left and a white message to its right, on the theme's top-bar color. The container
 * starts INVISIBLE, so it has to be revealed from outside this class. hideDelayed and
 * startHideAnimation pass this view to ToastShowRunnable and ToastAnimationListener, which carry
 * out the later steps. The listener field is package-visible, so helpers in this package can reach
 * the callback stored by setListener.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class ToastContentView  extends LinearLayout{
	private TextView messageView = null;
	private ImageView iconView = null;
	/**
	 * Created in a field initializer, which runs after the superclass constructor, so getContext()
	 * already returns the context passed in.
	 */
	LinearLayout container = new LinearLayout(getContext());
	ToastDismissCallback listener = null;
	public ToastContentView(Context context){
		super(context);
		initViews();
	}
	public ToastContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	private void initViews(){
		this.setBackgroundColor(Color.TRANSPARENT);
		//background
		container.setOrientation(LinearLayout.HORIZONTAL); 
		container.setBackgroundColor(getContext().getResources().getColor(ThemeUtils.getTopbarBgColor()));
		// Only the outer layout is transparent, so while this stays invisible the whole view shows
		// nothing.
		container.setVisibility(View.INVISIBLE);
		//icon init
		iconView = new ImageView(getContext());
		iconView.setImageResource(R.drawable.shop_toast_icon);
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// FILL_PARENT height lets the icon span the bar, and CENTER_INSIDE shrinks it to fit if
		// needed but never enlarges it.
		LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		iconViewParams.leftMargin = DimensionScaler.toastLeftMargin;
		iconViewParams.gravity = Gravity.CENTER_VERTICAL;
		container.addView(iconView,iconViewParams);
		//message view
		messageView = new TextView(getContext());
		
		// The text row is as tall as the status bar; a statusBarHeight of 0 falls back to
		// toastDefaultHeight.
		messageView.setHeight(AppConstants.statusBarHeight==0?DimensionScaler.toastDefaultHeight:AppConstants.statusBarHeight);
		messageView.setTextColor(Color.WHITE);
		// COMPLEX_UNIT_PX makes toastTextSize a raw pixel count, so no further density scaling is
		// applied here.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.toastTextSize);
		messageView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageViewParams.leftMargin = DimensionScaler.toastLeftMargin;
		messageViewParams.gravity = Gravity.CENTER_VERTICAL;
		container.addView(messageView,messageViewParams);
		
		this.addView(container,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
	}
	public final void hideDelayed(){
		 // Posts ToastShowRunnable on this view's queue to run 30 ms later; nothing here runs
		 // synchronously.
		 this.postDelayed(new ToastShowRunnable(this),30);
	}
	public final void startHideAnimation(){
		Animation outAnima = AnimationUtils.loadAnimation(getContext(), R.anim.toast_out);
		// Clearing first cancels any animation still running on the container before toast_out
		// starts.
		container.clearAnimation();
		container.startAnimation(outAnima);
		outAnima.setAnimationListener(new ToastAnimationListener(this));
	}
	public final void setMessage(String message){
		messageView.setText(message);
	}
	public final void setListener(ToastDismissCallback listener){
		this.listener = listener;
	}	
}

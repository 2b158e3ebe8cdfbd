/*
 * Confirmation dialog built from a custom layout with a title, a message and yes/no buttons whose
 * clicks notify a ShopDialogListener and then dismiss. Its views are looked up only in onCreate,
 * which runs on the first show() or create(), so setMessage, setTitle and the button-text setters
 * need that to have happened first.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public final class ShopDialog extends AlertDialog implements View.OnClickListener{
	private TextView contentText = null;
	private TextView titleText = null;
	private Button yesButton = null;
	private Button noButton = null;
	private ShopDialogListener listener = null;
	public ShopDialog(Context context) {
		super(context, R.style.Theme_shopDialog);
	}

	
	public final void onClick(View view) {
		// Only the two button ids act; each calls the listener if one is set, then dismisses.
		switch(view.getId())
		{
		case R.id.shop_dialog_no:
			if(null != listener)
			{
				listener.onCancel();
			}
			dismiss();
			break;
		case R.id.shop_dialog_yes:
			if(null != listener)
			{
				listener.onConfirm();
			}
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
	public final void setListener(ShopDialogListener listener)
	{
		this.listener = listener;
	}
	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View view = layoutInflater.inflate(R.layout.shop_dialog,null);
		this.setContentView(view);
		// Side padding and pixel text sizes come from DimensionScaler; both buttons use the title
		// size.
		view.setPadding(DimensionScaler.shopDialogSidePadding, 0, DimensionScaler.shopDialogSidePadding, 0);
		contentText = (TextView)findViewById(R.id.shop_dialog_content_text);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shopDialogContentTextSize);
		titleText = (TextView)findViewById(R.id.shop_dialog_title_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shopDialogTitleTextSize);
		yesButton = (Button)findViewById(R.id.shop_dialog_yes);
		yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shopDialogTitleTextSize);
		noButton = (Button)findViewById(R.id.shop_dialog_no);
		noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shopDialogTitleTextSize);
		
		// Below API level 14 the buttons get explicit selectors: the right-hand one for no, the
		// left-hand one for yes.
		if(android.os.Build.VERSION.SDK_INT<14)
		{
			noButton.setBackgroundResource(R.drawable.dialog_button_right_selector);
			yesButton.setBackgroundResource(R.drawable.dialog_button_left_selector);
		}
		
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		// Cancelling with back dismisses without calling either listener method, which run only
		// from onClick.
		this.setCancelable(true);
	}
	
	public final void setMessage(CharSequence message) {
		contentText.setText(message);
	}
	
	public final void setMessageRes(int res)
	{
		contentText.setText(res);
	}
	
	/**
	 * Overrides Dialog.setTitle to write into the layout's own title view.
	 */
	public final void setTitle(CharSequence title)
	{
		titleText.setText(title);
	}

	public final void setTitle(int res)
	{
		titleText.setText(res);
	}

	public final void setYesTextRes(int res)
	{
		yesButton.setText(res);
	}
	
	public final void setNoButtonUpdateText()
	{
		noButton.setText(R.string.update_version_no);
	} 
	
	/**
	 * A fresh LayoutParams replaces every window attribute, not just x and y, before the dialog is
	 * shown.
	 */
	public final void showAtOrigin() {
		Window window = getWindow();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
		this.show();
	}
}

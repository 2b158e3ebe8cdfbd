/*
 * Progress dialog that swaps in its own layout, applying DimensionScaler paddings and a pixel text
 * size to its message view.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public final class ShopProgressDialog extends ProgressDialog {

	TextView contentText = null;
	public ShopProgressDialog(Context context) {
		super(context);
	}

	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so this layout replaces the content ProgressDialog set up.
		this.setContentView(R.layout.shop_progress_dialog);	
		View view = findViewById(R.id.shop_progress_parent_layout);
		int paddingLeft = DimensionScaler.shopProgressSidePadding;
	    int paddingTop = DimensionScaler.shopProgressVerticalPadding;
	    int paddingRight = DimensionScaler.shopProgressSidePadding;
	    int paddingBottom = DimensionScaler.shopProgressVerticalPadding;
	    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	    
	    contentText = (TextView)findViewById(R.id.shop_progress_dialog_content_textview);
	    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shopDialogContentTextSize);
	    paddingLeft = DimensionScaler.shopProgressTextPadding;
	    contentText.setPadding(paddingLeft, 0, 0, 0);
	}
	
	/**
	 * Until onCreate runs contentText is null and the message is dropped; super.setMessage is
	 * never called, so nothing is kept for later.
	 */
	public final void setMessage(CharSequence message)
	{
		if(null!=contentText)
		{
			contentText.setText(message);
		}
	}
}

/*
 * Updates the comment activity's remaining-character counter on each text change, but only while
 * the activity's repost flag is set. The before-change and after-change callbacks do nothing.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrito.ZAKERShopping.Utils.AppUtils;

final class CommentTextWatcher implements TextWatcher{
	
	CommentTextWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public final void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
		if (activity.repost) {
			// The count comes from AppUtils.getRemainingChars on the whole current text, not just
			// the changed range.
			activity.maxCountText.setText(String.valueOf(AppUtils.getRemainingChars(text.toString())));
		}
	}
	
	final CommentActivity activity;
}

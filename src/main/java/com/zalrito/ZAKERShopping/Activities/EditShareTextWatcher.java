/*
 * Keeps the share-editing activity's remaining-character counter current on every text change. The
 * before-change and after-change callbacks are empty.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrito.ZAKERShopping.Utils.AppUtils;

final class EditShareTextWatcher implements TextWatcher{
	
	EditShareTextWatcher(EditShareContentActivity activity) {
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
		// The counted string is the typed text plus the original text view's contents plus webUrl.
		// For example, 10 typed chars, a 20-char original and a 30-char URL give a 60-char string.
		// A null webUrl is concatenated as the four chars "null".
		String char_str = text.toString()+activity.originTextView.getText()+activity.webUrl;
		int remaining_chars = AppUtils.getRemainingChars(char_str);
		activity.maxNumTextView.setText(String.valueOf(remaining_chars));
	}

	//---------------------------------    EditShareContentActivity    ---------------------------------
	final EditShareContentActivity activity;
}

/*
 * Toggles the soft keyboard for the share-editing activity when run, using the InputMethodManager
 * fetched from that activity. Because the call flips the current visibility instead of forcing the
 * keyboard on, two runs cancel each other out.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class EditShareShowInputRunnable implements Runnable{

	EditShareShowInputRunnable(EditShareContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final InputMethodManager manager = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	//---------------------------------    EditShareContentActivity    ---------------------------------
	final EditShareContentActivity activity;

}

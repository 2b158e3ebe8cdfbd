package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class HideKeyboardTask extends TimerTask {
final AddFriendPopupWindow owner;
    HideKeyboardTask( AddFriendPopupWindow addfriendpopupwindow) {
        owner = addfriendpopupwindow;
    }

	@Override
    public final void run() {
    	InputMethodManager imm = (InputMethodManager)owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Runs on the UI thread and uses the search box's window token; the flag 0 adds no
    	// extra hide conditions.
    	imm.hideSoftInputFromWindow(owner.searchEditText.getWindowToken(), 0);
    }

}

/*
 * Click handler that clears the detail activity's retry count first and then closes that activity
 * with an animation.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.view.View;

final class DetailActionClickListener implements View.OnClickListener{

	DetailActionClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DetailActivity.clearRetryCount(activity);
		activity.closeWithAnimation();
	}
	
	final DetailActivity activity;

}

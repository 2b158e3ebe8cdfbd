/*
 * Shows a month and day as black "MM/DD" text, with the month part bold and 1.9 times the base
 * size.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;

public final class DateTextView extends TextView {

	public DateTextView(Context context) {
		super(context);
	}

	/**
	 * Example: setDate(3, 7) builds "03/07"; slashIndex is 2, so "03" gets the bold and 1.9x spans
	 * and "/07" stays at 1x. Values of 10 or more are not padded, so setDate(12, 25) gives
	 * "12/25".
	 */
	public final void setDate(int pubMonth, int pubDay) {
		String month = pubMonth < 10 ? "0" + pubMonth + "/" : pubMonth + "/";
		String day = pubDay < 10 ? "0" + pubDay : pubDay + "";
		final String string = month + day;

		SpannableString spanString = new SpannableString(string);
		this.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.page_default_size));

		int slashIndex = string.indexOf("/");
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, slashIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new RelativeSizeSpan(1.9f), 0, slashIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new RelativeSizeSpan(1f), slashIndex, string
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		this.setTextColor(Color.BLACK);
		this.setText(spanString);
	}
}

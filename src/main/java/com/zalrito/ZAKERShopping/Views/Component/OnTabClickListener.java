/*
 * Callback that TabBarView calls with the tapped tab view.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

public interface OnTabClickListener {

    public void onTabClick(View view);
}

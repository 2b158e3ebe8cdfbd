package com.zalrito.ZAKERShopping.interfaces;

import android.view.View;

/**
 * Buttons of the picture toolbars (PictureButtonsLayer, RepostButtonsLayer); PictureLayer.
 */
public interface ActionListener {
	void saveCurrentPicture();

	void showMenu(View anchor);
}

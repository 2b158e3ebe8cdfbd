/*
 * Launches MainActivity at a fixed 360x640dp xhdpi size with native graphics and lets pending work
 * settle. It then prints every text found under the decor view, renders that view into
 * target/home.png, and passes when some text was found.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.zalrito.ZAKERShopping.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start: launches MainActivity against the server stand-in, prints the home's text, writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

	@Test
	public void homeScreenShowsChannelsFromServer() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		// A second settle gives work queued during the first pass its turn before the text is
		// read.
		TestSupport.settle(root);
		TestSupport.settle(root);
		StringBuilder text = new StringBuilder();
		TestSupport.collectText(root, text);
		System.out.println("Home screen text:\n" + text);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// Clears the first drawing to transparent, so the saved PNG holds only the second draw.
		bitmap.eraseColor(0);
		root.draw(new android.graphics.Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only the collected text is asserted; the PNG is written but never compared.
		assertTrue(text.length() > 0);
	}
}

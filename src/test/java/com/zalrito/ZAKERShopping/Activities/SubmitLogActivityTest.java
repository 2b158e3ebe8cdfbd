/*
 * Writes a crash log tagged with a unique marker into the log directory, opens SubmitLogActivity,
 * types a note and taps submit. It then checks that the screen finishes, that the recorded request
 * state holds the log and the note as one JSON object, and that the log file is empty afterwards.
 */
package com.zalrito.ZAKERShopping.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.TestSupport;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crash-log screen sends the log on file with the typed note. */
@RunWith(RobolectricTestRunner.class)
public class SubmitLogActivityTest {

	@Test
	public void submitSendsTheCrashLogWithTheNote() throws Exception {
		// The nanoTime marker keeps this run's log and note apart from whatever earlier runs left
		// in the recorded state.
		String marker = "tsubmit-" + System.nanoTime();
		LocalFileCache.getInstance().saveStringToNamedFile("crash " + marker, AppConstants.logDirPath, "crash-log.txt");
		SubmitLogActivity screen = Robolectric.buildActivity(SubmitLogActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.feedback_content)).setText("note " + marker);
		screen.findViewById(R.id.feedback_submit).performClick();
		assertTrue(screen.isFinishing());
		TestSupport.settle();
		String state = TestSupport.stubState();
		// The expected text fixes the key order, errlog before usermark, so reordering the request
		// body's fields fails this check.
		assertTrue(state, state.contains("{\"errlog\":\"crash " + marker + "\",\"usermark\":\"note " + marker + "\"}"));
		assertEquals("", LocalFileCache.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath));
	}
}

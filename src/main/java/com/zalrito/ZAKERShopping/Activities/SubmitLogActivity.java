/*
 * Shows a feedback screen whose submit button is wired to a SubmitClickListener that holds this
 * activity. onCreate works out the crash-log file path in internal storage, under the app's log
 * directory, before any click can happen. The back key closes the screen with a slide-down exit.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

public class SubmitLogActivity extends Activity {
	
	private Button submitButton;
	LocalFileCache logService;
	String logText;
	EditText contentInput;
	String logPath;
	
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.feedback);
		this.getWindow().setBackgroundDrawableResource(R.color.white);
		
		submitButton = (Button)findViewById(R.id.feedback_submit);
		contentInput = (EditText)findViewById(R.id.feedback_content);
		
		logService = LocalFileCache.getInstance();
		// logPath is set once here, so it is already in place when the listener attached below can
		// first be triggered.
		logPath = LocalFileCache.getInternalFilePath(LocalFileCache.joinPath(AppConstants.logDirPath, "crash-log.txt"), this);
		
		contentInput.setFocusable(true);
		SubmitClickListener listener = new SubmitClickListener(this);
		submitButton.setOnClickListener(listener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			// This runs right after finish() so that the slide animation replaces the default
			// transition for this exit.
			overridePendingTransition(R.anim.slide_normal_out,R.anim.slide_down_out);
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
}

/*
 * Dialog-style activity with yes and no buttons for an app update, working in two modes chosen by
 * the Serializable "model" extra. Without a PushModel it asks whether to cancel the running
 * download; yes then cancels the progress notification, resets the newversion_is_start setting and
 * cancels the download held by UpdateManager. With a PushModel it shows the update's content, and
 * yes starts downloading from the model's download URL. No just finishes the activity, and so does
 * each yes path once its work is done.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ProgressNotifier;
import com.zalrito.ZAKERShopping.Service.Local.UpdateManager;
import com.zalrito.ZAKERShopping.Utils.ScreenDimens;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.model.PushModel;

public class CancelUpdateDialogActivity extends BaseActivity implements View.OnClickListener
{

	private TextView contentText = null;
	private TextView titleText = null;
	private Button yesButton = null;
	private Button noButton = null;
	private PushModel updateInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		LayoutInflater inflater = LayoutInflater.from(this); 
		View contentView = inflater.inflate(R.layout.update_dialog_activity, null);
		setContentView(contentView);
		contentView.setPadding(ScreenDimens.dialogPadding, 0, ScreenDimens.dialogPadding, 0);
		titleText = (TextView) this.findViewById(R.id.update_dialog_title_text);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.dialogTitleTextSize);
		 contentText = (TextView) this.findViewById(R.id.update_dialog_content_text);
		 contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.dialogContentTextSize);
			yesButton = (Button) this.findViewById(R.id.update_dialog_yes);
			yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.dialogTitleTextSize);
			noButton = (Button) this.findViewById(R.id.update_dialog_no);
			noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.dialogTitleTextSize);
			// Before Ice Cream Sandwich the buttons get explicit right and left selector
			// backgrounds; on later versions the layout's own backgrounds stay.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				noButton.setBackgroundResource(R.drawable.dialog_button_right_selector);
				yesButton.setBackgroundResource(R.drawable.dialog_button_left_selector);
			}
		 yesButton.setOnClickListener(this);
		 noButton.setOnClickListener(this);
		 updateInfo = (PushModel) intent.getSerializableExtra("model");
		 // A null model selects the cancel-download mode, and onClick checks the same field again
		 // to choose what yes does.
		 if(updateInfo == null) {
			 contentText.setText(R.string.newversion_upadte_cancel);
		 } else {
			 contentText.setText(updateInfo.getContent());
		 }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.update_dialog_yes: {
				if(updateInfo == null) {
				     //取消通知
				     ProgressNotifier notifier  = new ProgressNotifier();
				     notifier.cancelNotification(this);
				    //标志位调整
				    SettingsStore.getInstance(this).setValue(R.string.newversion_is_start, false);
				    // peekInstance takes no update details and reaches the manager of the download
				    // being cancelled.
				    UpdateManager manager = UpdateManager.peekInstance();
				    manager.cancelDownload();
				     finish();
				} else {
					 // getInstance receives the update content, a fixed name, the model's download
					 // URL and this context, and the returned manager then starts the download.
					 UpdateManager manager = UpdateManager.getInstance(updateInfo.getContent(), "AcmeShop", updateInfo.getDownloadUrl(), this);
					 manager.startDownload();
					finish();
				}
			}
			break;
			case R.id.update_dialog_no: {
				finish();
			 }
			break;
		}
	}
	

	
	
}

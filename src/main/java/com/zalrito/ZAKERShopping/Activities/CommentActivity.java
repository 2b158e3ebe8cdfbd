/*
 * Comment composer for a post identified by the "pk" extra, with an optional repost toggle and an
 * @-friend picker. The title bar and controls are sized from ScreenDimens and themed through
 * ThemeUtils, and the keyboard opens 300 ms after creation. When repost is on, a counter shows
 * AppUtils.getRemainingChars for the text on every edit and on toggling, and submit is refused
 * while that count is negative. A valid submit hands the content, post key and repost flag to
 * ShareService and closes the screen. The @ icon appears only when a non-empty "friendUrl" extra
 * is given; it opens an AddFriendPopupWindow whose selections come back through onFriendsSelected
 * and are inserted at the cursor.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ShareService;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.ScreenDimens;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.Component.AddFriendPopupWindow;
import com.zalrito.ZAKERShopping.interfaces.FriendPickerCallback;
import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.List;

/**
 * 评论界面
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener ,FriendPickerCallback
{
	//转发
	boolean repost;

	//好友列表 url
	private String friendUrl = null;
	
	//微博 id
	private String postKey = null;
	/** @好友选择弹窗 */
	private AddFriendPopupWindow sharePopup = null;
	
	/**
	 * Opens the friend picker; onCreate hides it when no friendUrl was passed.
	 */
	ImageView atImage = null;
	
	//取消
	ImageView cancelImage;
	
	//转发勾选图片
	ImageView repostCheckImage = null;
	
	//剩余字符
	TextView maxCountText = null;
	
	//转发 layout 
	LinearLayout repostParent = null;
	
	//内容
	EditText contentEdit;
	
	//提交 
	TextView submitText;
	
	/**
	 * Registered in onCreate for the theme-change broadcast and unregistered in onDestroy.
	 */
	CommentThemeReceiver themeReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postcomment);
		Intent intent = getIntent();
		// Either extra may be absent and leave its field null; a null friendUrl hides the @ icon
		// below, and a null postKey is passed on as is when submitting.
		if(intent != null) {
			//取得列表 评论中的 friendUrl
			friendUrl = intent.getStringExtra("friendUrl");
			//取得postKey
			postKey = intent.getStringExtra("pk");
		}
		 View view = this.findViewById(R.id.post_comment_topbar_layout);
		 ViewGroup.LayoutParams params = view.getLayoutParams();
		 params.height = ScreenDimens.titleBarHeight;
		 view.setLayoutParams(params);
		 view.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		 cancelImage = (ImageView) this.findViewById(R.id.post_comment_cancel_imageview);
		 ViewGroup.LayoutParams  lp  = cancelImage.getLayoutParams();
		 lp.height = ScreenDimens.titleBarHeight;
		 lp.width = ScreenDimens.titleBarHeight;
		 cancelImage.setLayoutParams(lp);
		 cancelImage.setOnClickListener(this);
		 cancelImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		((TextView) this.findViewById(R.id.post_comment_topbar_title_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.titleTextSize);
		((TextView) this.findViewById(R.id.post_comment_topbar_also_repost_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.titleTextSize);
		submitText = (TextView) findViewById(R.id.post_comment_topbar_submit_textview);
		submitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.titleTextSize);
		ViewGroup.LayoutParams lp2 = submitText.getLayoutParams();
		lp2.height = ScreenDimens.titleBarHeight;
		submitText.setPadding(ScreenDimens.contentPadding, 0, ScreenDimens.contentPadding, 0);
		submitText.setLayoutParams(lp2);
		submitText.setOnClickListener(this);
		maxCountText = (TextView) findViewById(R.id.comment_max_textview);
		repostCheckImage = (ImageView) findViewById(R.id.post_comment_topbar_also_repost_imageview);
		repostParent = (LinearLayout) findViewById(R.id.post_comment_also_repost_parent);
		 RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) repostParent.getLayoutParams();
		 param.leftMargin = ScreenDimens.repostMargin;
		 param.rightMargin = ScreenDimens.repostMargin;
		 repostParent.setLayoutParams(param);
		 repostParent.setOnClickListener(this);
		 contentEdit = (EditText) findViewById(R.id.comment_content_edittext);
		 contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.editTextSize);
		 contentEdit.setSelection(0);
		TextWatcher mTextWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String  currentString = contentEdit.getText().toString();
				// The count updates only while repost is on; turning repost on later fills it in
				// from the current text through the repostParent click.
				if(repost) {
					maxCountText.setText(String.valueOf(AppUtils.getRemainingChars(currentString)));
				 }
			}
		};
		contentEdit.addTextChangedListener(mTextWatcher);
		
		atImage = (ImageView) findViewById(R.id.post_comment_at_imageview);
		// The icon is decoded from a resource and passed through ThemeUtils.themeBitmap so it
		// matches the current theme; onThemeChange repeats this step.
		Bitmap bt = BitmapFactory.decodeResource(getResources(),R.drawable.at_normal);
		atImage.setImageBitmap(ThemeUtils.themeBitmap(bt));
		ViewGroup.LayoutParams lp3= atImage.getLayoutParams();
		lp3.height = ScreenDimens.atIconSize;
		lp3.width = ScreenDimens.atIconSize;
		atImage.setLayoutParams(lp3);
		atImage.setOnClickListener(this);
		// An empty friend URL is treated the same as a missing one.
		if(friendUrl == null || friendUrl.length() <= 0) {
			atImage.setVisibility(View.GONE);
		}
		// The 300 ms delay lets the edit text come on screen before the soft keyboard is
		// requested.
		contentEdit.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 inputManager.showSoftInput(contentEdit,0);
			}
		}, 300);
		themeReceiver = new CommentThemeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		registerReceiver(themeReceiver, intentFilter);
	}
	
	 @Override
	public final void onFriendsSelected(List<IndexedName> list) {
		// A null or empty selection leaves the text unchanged.
		if(list != null && list.size() > 0) {
			int selectedPos = contentEdit.getSelectionStart();
			StringBuilder sb = new StringBuilder();
			int num = list.size();
			// Each friend becomes "@name " with a trailing space, so names A and B give "@A @B ".
			for(int i = 0 ; i < num ; i++ ) {
				sb.append("@");
				sb.append(list.get(i).getName() + " ");
			}
			String preStr = contentEdit.getText().toString();
			// With no cursor (-1) or a cursor at the end, the mentions are appended; otherwise
			// they are spliced in at the cursor, so "hi there" with the cursor at 3 becomes "hi @A
			// @B there".
			if(selectedPos == -1 || selectedPos >= preStr.length()) {
				contentEdit.setText(preStr + sb.toString());
			} else {
				String firstStr = preStr.substring(0, selectedPos);
				String lastStr = preStr.substring(selectedPos);
				contentEdit.setText(firstStr + sb.toString() + lastStr);
			}
			preStr = contentEdit.getText().toString();
			// setText resets the cursor, so it is moved to the end of the new text.
			contentEdit.setSelection(preStr.length());
			// The keyboard was hidden when the picker opened, so it is shown again after the same
			// 300 ms delay.
			contentEdit.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(contentEdit,0);
				}
			}, 300);
		 }
	}
	 
	
	@Override
	public void onClick(View v) {
		if(v == cancelImage) {
			closeActivity();
		} else if(v == submitText) {
			String contentString = contentEdit.getText().toString();
			// Without repost any length passes; with repost the remaining count must be zero or
			// more, so text one character over the limit gives -1 and shows more_than_max_num.
			if(!repost || AppUtils.getRemainingChars(contentString) >= 0) {
				if(contentString.length() > 0) {
					// Disabling submit for 1000 ms ignores repeated taps that would otherwise
					// start the service more than once.
					submitText.setEnabled(false);
					submitText.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							submitText.setEnabled(true);
						}
					}, 1000);
					boolean rp = repost;
					Intent shareInetnt = new Intent();
					shareInetnt.setClass(getApplicationContext(), ShareService.class);
					shareInetnt.setAction("com.zalrito.ZAKERShop.ShareAction");
					// The service receives this action, flag 2 and a "data" bundle carrying the
					// reply endpoint, post key, text and repost choice.
					shareInetnt.putExtra("flag", 2);
					Bundle bundle = new Bundle();
					bundle.putString("shareUrl", "http://api.acme.example/taobao/sina_weibo/api_post_taobao.php?act=reply");
					bundle.putString("pk", postKey);
					bundle.putString("content", contentString);
					bundle.putBoolean("repost", rp);
					shareInetnt.putExtra("data", bundle);
					Context context = this;
					context.startService(shareInetnt);
					closeActivity();
				 } else {
						AppUtils.showToast(R.string.empty_content_err, this);
				}
			} else {
				AppUtils.showToast(R.string.more_than_max_num, this);
			}
		} else if(v == atImage) {
			// The popup is given the full screen width and height, the friend list URL and a file
			// name.
			sharePopup = new AddFriendPopupWindow(this, v, AppConstants.screenWidth, AppConstants.screenHeight, friendUrl,"sinafriend.bat");
			sharePopup.setListener(this);
			sharePopup.showAtAnchor();
			InputMethodManager inputManager = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden while the picker is open; onFriendsSelected shows it again.
			inputManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// The icon is disabled for one second, like the submit button, so a double tap does
			// not open two popups.
			atImage.setEnabled(false);
			atImage.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					atImage.setEnabled(true);
				}
			}, 1000);
		} else if(v == repostParent) {
			// Toggling repost swaps the check image and either shows the counter with a fresh
			// count or hides it with INVISIBLE, which keeps its layout space.
			repost = !repost;
			if(repost) {
				repostCheckImage.setImageResource(R.drawable.checkbox_selected);
				maxCountText.setVisibility(View.VISIBLE);
				maxCountText.setText(String.valueOf(AppUtils.getRemainingChars(contentEdit.getText().toString())));
			} else {
				repostCheckImage.setImageResource(R.drawable.checkbox_unselected);
				maxCountText.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed to closeActivity, which also dismisses an open
		// friend picker.
		boolean rv = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		 } else {
	            rv = super.onKeyDown(keyCode, event);
	     }
		 return rv;
	}
	
	private void closeActivity() {
		// The popup is dismissed before finishing so it does not stay attached to the closing
		// window.
		if(sharePopup != null) {
			sharePopup.dismiss();
			sharePopup = null;
		}
		finish();
		overridePendingTransition(R.anim.slide_scale_in, R.anim.slide_down_out);
	}
	
	/**
	 * 换肤
	 */
	 public final void onThemeChange() {
		   // Recolors the title bar, the @ icon and the cancel button from ThemeUtils' current
		   // resources, and refreshes the picker's background only while it is showing.
		   if(AppConstants.debugMode) {
		        Log.e("theme", "CommontActivity onThemeChange :");
		   }
		   View view = this.findViewById(R.id.post_comment_topbar_layout);
		   view.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		   Bitmap bt = BitmapFactory.decodeResource(getResources(),R.drawable.at_normal);
		   atImage.setImageBitmap(ThemeUtils.themeBitmap(bt));
		   if(sharePopup!= null && sharePopup.isShowing()) {
			   sharePopup.updateBackground();
		   }
		   cancelImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
	 }

	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after unregistering so the receiver is unregistered only once.
		if(themeReceiver != null) {
			unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
	}
	
	
	
	 
}

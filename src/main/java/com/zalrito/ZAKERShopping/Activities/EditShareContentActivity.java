/*
 * Lets the user edit the text of a repost before it is handed to ShareService. The shareModelPk
 * extra picks the title, the friend-list name given to the @ popup, and whether the repost goes to
 * qq zone. onCreate reads the extras, scales the layout and shows "[title]" as origin text. It
 * also shows a remaining-character count for content plus origin text plus webUrl, which
 * EditShareTextWatcher then gets on each edit. Submit checks that count, and for qq zone requires
 * non-empty content, then starts the service with a "data" bundle and closes. The @ popup reports
 * picks back through onFriendsSelected, and a theme receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ShareService;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.AddFriendPopupWindow;
import com.zalrito.ZAKERShopping.interfaces.FriendPickerCallback;
import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.List;

/**
*@Description: 编辑分享至新浪、腾讯和qq空间内容
*/
public class EditShareContentActivity extends BaseActivity implements OnClickListener, FriendPickerCallback {
	TextView submitTextView; // 提交按钮
	ImageView cancelImageView; // 关闭编辑界面按钮
	TextView maxNumTextView = null; //剩余字数
	TextView originTextView = null; //重转原文
	EditText contentEditText; // 分享文字
	TextView titleTextView; // 标题
	private ImageView atImageView = null; // @好友按钮
	
	
	//外部参数
	String shareModelPk;
	String pk; // 文章ID
	String title; // 文章标题
	String shareUrl; // 分享链接
	/**
	 * When null, the @ button is hidden; otherwise onCreate passes it through
	 * AppUtils.appendPostfix before the popup uses it.
	 */
	String friendUrl = null; //好友url列表(QQ、新浪分享用)
	/**
	 * Set only for "100000" and "100003", and passed to the popup together with friendUrl.
	 */
	String shareModelName = null;
	String webUrl; //文章的web链接
	boolean isRepostToQqZone = false; //是否分享到qq空间
	

	/**
	 * A new popup is created on each @ tap; closeEditor releases it.
	 */
	private AddFriendPopupWindow popupWindow = null;
	
	EditShareThemeReceiver themeReceiver = null; // 订阅主题广播的接收器
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.sendScreenView("screen_transmit");
		Bundle bundle = getIntent().getExtras();

		pk = bundle.getString("pk");
		title = bundle.getString("title");
		shareUrl = bundle.getString("shareUrl");	
		webUrl = bundle.getString("webUrl");		
		shareModelPk = bundle.getString("shareModelPk");
		
		// The null check covers only this mapping; for "400005" shareModelName stays null and only
		// the qq zone flag is set.
		if (shareModelPk != null) {
			if (shareModelPk.equals("100000")) {
				this.shareModelName = "sinafriend.bat";
			} else if (shareModelPk.equals("100003")) {
				this.shareModelName = "qqfriend.bat";
			} else if (shareModelPk.equals("400005")) {
				this.isRepostToQqZone = true;
			}
		}
		
		friendUrl = bundle.getString("friendUrl");
		
		setContentView(R.layout.edit_share_content);
		//设置布局参数
		View topbarLayout = findViewById(R.id.share_topbar_layout);
		ViewGroup.LayoutParams params = topbarLayout.getLayoutParams();
		params.height = DimensionScaler.topBarHeight;
		topbarLayout.setLayoutParams(params);	
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		
		//底部边界缩放
		params = findViewById(R.id.edit_share_content_parent_layout).getLayoutParams();
		params.height = DimensionScaler.shareContentHeight;
		findViewById(R.id.edit_share_content_parent_layout).setLayoutParams(params);
		
		//查找控件
		submitTextView = (TextView)findViewById(R.id.edit_share_submit_textview);
		submitTextView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		
		cancelImageView = (ImageView)findViewById(R.id.edit_share_cancel_imageview);
		contentEditText = (EditText)findViewById(R.id.edit_share_content_edittext);
		titleTextView = (TextView)findViewById(R.id.edit_share_title_textview);
		atImageView = (ImageView)findViewById(R.id.edit_share_at_imageview);
		maxNumTextView = (TextView)findViewById(R.id.edit_share_maxnum_textview);
		originTextView = (TextView)findViewById(R.id.share_origin_text);
		
		//控件尺寸缩放
		params = cancelImageView.getLayoutParams();
		params.height = DimensionScaler.topBarHeight;
		params.width = DimensionScaler.topBarHeight;
		cancelImageView.setLayoutParams(params);
		cancelImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.topBarTextSize );
		submitTextView.setPadding(DimensionScaler.standardSpacing, 0, DimensionScaler.standardSpacing, 0);
		submitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.topBarTextSize );
		
		//标题文字内容
		if (shareModelPk.equals("100000")) {
		    this.titleTextView.setText(R.string.repost_via_sina);
		} else if (shareModelPk.equals("100003")) {
			this.titleTextView.setText(R.string.repost_via_qq);
		} else if (shareModelPk.equals("400005")) {
			this.titleTextView.setText(R.string.repost_via_qqzone);
		}
		
		//初始化@按钮尺寸
		params = atImageView.getLayoutParams();
		params.height = DimensionScaler.atButtonSize;
		params.width = DimensionScaler.atButtonSize;
		atImageView.setLayoutParams(params);
		// The @ icon is tinted for the current theme; onThemeChange repeats this when the theme
		// changes.
		atImageView.setImageBitmap(ThemeUtils.themeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.at_normal)));
		
		//剩余字数位置
		RelativeLayout.LayoutParams temp;
		// The cast requires the view's parent to be a RelativeLayout; any other parent would throw
		// ClassCastException.
		temp = (RelativeLayout.LayoutParams)maxNumTextView.getLayoutParams();
		temp.rightMargin = DimensionScaler.standardSpacing;
		temp.bottomMargin = DimensionScaler.standardSpacing;
		maxNumTextView.setLayoutParams(temp);
		
		//初始化原文文本框大小
		originTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shareOriginTextSize);
		originTextView.setPadding(DimensionScaler.shareOriginSidePadding, DimensionScaler.shareOriginTopPadding, DimensionScaler.shareOriginSidePadding, 0);
		params = originTextView.getLayoutParams();
		params.height = DimensionScaler.shareOriginHeight;
		originTextView.setLayoutParams(params);
		
		//content编辑框大小
		RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams)contentEditText.getLayoutParams();
		childParams.topMargin = DimensionScaler.shareEditMargin;
		childParams.leftMargin = DimensionScaler.shareEditMargin;
		childParams.rightMargin = DimensionScaler.shareEditMargin;
		contentEditText.setLayoutParams(childParams);
		contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.editBoxTextSize);
		
		//按钮条位置
		RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)findViewById(R.id.edit_share_toolbar_layout).getLayoutParams();
		lparams.leftMargin = DimensionScaler.standardSpacing;
		lparams.rightMargin = DimensionScaler.standardSpacing;
		
		findViewById(R.id.edit_share_toolbar_layout).setLayoutParams(lparams);
		
		titleTextView.invalidate();

		// A title "Shoes" becomes "[Shoes]"; this origin text counts toward the character limit.
		String originText = "[" + title + "]"; //发送时追加的内容
		originTextView.setText(originText);

		// Places the cursor at the start of the empty box so typing begins there.
		contentEditText.setSelection(0);
		cancelImageView.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
		atImageView.setOnClickListener(this);
		
		if (friendUrl == null) { //若未设置好友url，则@按钮不可见
			atImageView.setVisibility(View.INVISIBLE);
		}
		else {
			friendUrl = AppUtils.appendPostfix(friendUrl);
		}

		//更新剩余字数
		String remainedNum = String.valueOf(AppUtils.getRemainingChars(contentEditText.getText().toString() + originTextView.getText() + webUrl));
		maxNumTextView.setText(remainedNum);
		// Attached after the first count is shown, so later edits go through EditShareTextWatcher.
		contentEditText.addTextChangedListener(new EditShareTextWatcher(this));
		
		themeReceiver = new EditShareThemeReceiver(this);
		IntentFilter msgFilter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		this.registerReceiver(themeReceiver, msgFilter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		contentEditText.setFocusable(true);  
		contentEditText.requestFocus();
		// The edit box is focused first, and EditShareSoftInputRunnable is posted 300 ms later on
		// its queue instead of running at once.
		contentEditText.postDelayed(new EditShareSoftInputRunnable(this), 300);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (themeReceiver != null) {
			unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// Back always goes through closeEditor, so the popup is released; other keys fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeEditor();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	*关闭编辑界面
	*/
	private void closeEditor() {
		// The popup is released before finish so it does not stay attached to the closing window.
		if (popupWindow != null) {
			popupWindow.release();
			popupWindow = null;
		}
		finish();
		overridePendingTransition(R.anim.slide_scale_in, R.anim.slide_down_out);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelImageView) { //点击取消按钮
			closeEditor();
		}
		else if (v == submitTextView) { //点击提交按钮
			//检查字数
			int remainingNum = AppUtils.getRemainingChars(contentEditText.getText().toString() + originTextView.getText() + webUrl); 
			if (remainingNum < 0) {
				AppUtils.showToast(R.string.more_than_max_num, this);
				return;
			}
			// Only qq zone reposts require typed content; the other targets may be sent with an
			// empty box.
			if (isRepostToQqZone) {
				String content = contentEditText.getText().toString();
				if (content == null || content.length() <= 0) {
					AppUtils.showToast(R.string.empty_content_err, this);
					return;
				}
			}
			
			//启动分享服务
			//将分享内容放到data中再通过intent传递
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ShareService.class);
			intent.setAction("com.zalrito.ZAKERShop.ShareAction");
			intent.putExtra("flag", 1);

			Bundle bundle = new Bundle();
			// For qq zone the link is passed through appendQqZoneParams with this activity; for
			// the other targets it is sent unchanged.
			bundle.putString("shareUrl",  (isRepostToQqZone ? AppUtils.appendQqZoneParams(shareUrl, this) : shareUrl) );
			bundle.putString("pk", pk);
			bundle.putString("content", contentEditText.getText().toString());
			bundle.putString("title", title);
			bundle.putString("webUrl", webUrl);
			intent.putExtra("data", bundle);			
					
			startService(intent);				

			// The editor closes right after startService returns, and the share itself runs in the
			// service.
			closeEditor();
		}
		else if (v == atImageView) { //打开为好友添加@的面板
			// The popup is given the screen size, the friend URL and the list name; registering
			// this activity as its listener routes the picks to onFriendsSelected.
			this.popupWindow = new AddFriendPopupWindow( this, v, AppConstants.screenWidth, AppConstants.screenHeight, this.friendUrl, this.shareModelName );
			this.popupWindow.setListener( this );
			this.popupWindow.showAtAnchor();
			
			
			//输入状态管理器 ，当显示@面板时，需要隐藏输入法
		    InputMethodManager imm = (InputMethodManager)contentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard while the popup covers the screen; onFriendsSelected shows it
			// again afterwards.
			imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public final void onFriendsSelected(List<IndexedName> users) {
		// Each user becomes "@name ". With content "hithere", the cursor at 2 and users A and B,
		// the text becomes "hi@A @B there". A null or empty list changes nothing, but the keyboard
		// runnable below is still posted.
		if ( users != null && users.size() > 0 ) {
			
			int selectionIndex = contentEditText.getSelectionStart();	//插入点
			
			StringBuilder names = new StringBuilder();	
			for ( int a = 0, b = users.size(); a < b; a++ ) {				
				names.append('@');
				names.append(users.get(a).getName());
				names.append(' ');
			}
			
			String content = contentEditText.getText().toString();
			
			// getSelectionStart gives -1 when there is no selection, and a cursor at or past the
			// end simply appends the names.
			if ( selectionIndex == -1 || selectionIndex >= content.length() ) {
				contentEditText.setText(content + names.toString());
			} else {
				String temp = content.substring(0, selectionIndex);
				content = content.substring(selectionIndex);
				
				contentEditText.setText(temp + names.toString() + content);
			}
			
			content = contentEditText.getText().toString();
			// Moves the cursor to the end of the whole text, not just past the inserted names.
			contentEditText.setSelection(content.length());			
		}
		contentEditText.postDelayed(new EditShareShowInputRunnable(this), 300);
	}
	
	/**
	*更新主题背景
	*/
    public final void onThemeChange() {
		if ( AppConstants.debugMode )
	    	Log.e( "theme", "EditShareContentActivity onThemeChange :" );
		View topbarLayout = findViewById(R.id.share_topbar_layout);		
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		atImageView.setImageBitmap(ThemeUtils.themeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.at_normal)));
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.updateBackground();
		}
		cancelImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		submitTextView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
	}
}

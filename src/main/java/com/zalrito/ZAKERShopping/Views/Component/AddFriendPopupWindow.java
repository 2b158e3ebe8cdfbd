/*
 * Shows a bottom-anchored popup for picking friends to @-mention, with a letter-sectioned list, a
 * search box and a counter of selected friends. The constructor inflates and sizes the views and
 * adds a separate non-touchable overlay TextView straight to the WindowManager. onQueryChanged
 * jumps the list to a section and flashes that letter on the overlay for 1.2 s. Static helpers,
 * given the popup, sort allFriends, move saved recent contacts into neartFriends, build section
 * positions offset by the recent count, search both lists and test a three-day cache age.
 * release() must be called to take the overlay window down, and it also drops most references.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.BackgroundExecutor;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.FriendShareCache;
import com.zalrito.ZAKERShopping.Utils.IndexedNameComparator;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.adapter.FriendListAdapter;
import com.zalrito.ZAKERShopping.interfaces.FriendPickerCallback;
import com.zalrito.ZAKERShopping.interfaces.FriendSelectListener;
import com.zalrito.ZAKERShopping.model.IndexedName;
import com.zalrito.ZAKERShopping.response.CouponListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddFriendPopupWindow extends PopupWindow implements QueryListener, FriendSelectListener {
	private static final int DEFAULT_COUNT = 3;
	private View anchorView = null;
	Context context = null;
    /**
     * Created on the first selection and toggled entry by entry in onFriendSelected; it stays null
     * until then.
     */
    public List<IndexedName> selectedFriends;
    /**
     * ArrayList<IndexedName>   - 索引排序后的List
     */

    List<IndexedName> allFriends;
    
    /**
     * Rebuilt by loadNeartFriends with empty letters; its entries take the first list positions,
     * ahead of allFriends.
     */
    List<IndexedName> neartFriends;          // 最近联系人、候补列表
    
    /**
     * Section letters in list order, cleared and refilled by each buildSections call.
     */
    List<String> sectionHeaders = new ArrayList<String>();
	
	ListView listView = null;            // 列表
	
	TextView selectedCountText = null;   // 显示已选的好友数量

    /**
     * Indexed by list position, with only the first row of each section holding its letter, so it
     * must be at least neartFriends.size() + allFriends.size() long before buildSections writes
     * into it.
     */
    String[] sectionTitles;
	
	EditText searchEditText = null;
    /**
     * Maps a section letter to its first list position; it must exist before buildSections runs,
     * and while it is null onQueryChanged ignores every query.
     */
    HashMap<String, Integer> sectionIndexMap;
    private TextWatcher searchWatcher = null;
    View topBar;
    
    TextView overlayText;
    private HideViewRunnable hideOverlayTask;
    private Handler dismissHandler;
    private int pendingState;
    private WeiboSelectView selectView = null; // 微博选择列表
    private WindowManager windowManager = null;
	/**
	 * Only builds and sizes the views; no data is loaded until showAtAnchor. source must be
	 * non-null, and exactly "qqfriend.bat" switches to QQ mode, which changes the recent-contacts
	 * cache key used by loadNeartFriends.
	 */
	@SuppressWarnings("deprecation")
	public AddFriendPopupWindow(final Context context, View parent,int width, int height, String url , String source) {
		super(parent);
		anchorView = parent;
		this.context = context;
		this.url = url;
		this.source = source;
		if(source.equals("qqfriend.bat")) {
			isQq = true;
		}
		
		hideOverlayTask = new HideViewRunnable(this, (byte) 0);
		
		overlayText = (TextView)LayoutInflater.from(context).inflate(R.layout.overlay, null);
		overlayText.setMinHeight(AppUtils.getFixedDimenPx(context));
		overlayText.setMaxHeight(AppUtils.getFixedDimenPx(context));
		overlayText.setMinWidth(AppUtils.getFixedDimenPx(context));
		overlayText.setMaxWidth(AppUtils.getFixedDimenPx(context));
		// Alpha 30 out of 255 leaves the letter overlay's background faint.
		overlayText.getBackground().setAlpha(30);
		overlayText.setVisibility(View.INVISIBLE);
		
		// The overlay is a window of its own that is neither focusable nor touchable, so it floats
		// over the popup without taking input; dismiss() does not remove it, which is why
		// release() calls removeView.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, 
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, params);
		searchWatcher = new FriendSearchWatcher(this);
		
		dismissHandler = new Handler();
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService 
			      (Context.LAYOUT_INFLATER_SERVICE); 
		
		View view = inflater.inflate(R.layout.addfriend, null);
		setContentView(view);
		topBar = view.findViewById(R.id.add_friend_topbar_layout);
		LinearLayout.LayoutParams topBarParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
		topBarParams.height = DimensionScaler.topBarHeight;
		topBarParams.rightMargin = DimensionScaler.friendTopBarRightMargin;
		topBar.setLayoutParams(topBarParams);
		topBar.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		
		listView = (ListView) view.findViewById(R.id.add_friend_listview);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
			
		enterImage = (ImageView)view.findViewById(R.id.add_friend_topbar_enter_imageview);
		ViewGroup.LayoutParams params1 = enterImage.getLayoutParams();
		params1.height = DimensionScaler.topBarHeight;
		params1.width = DimensionScaler.topBarHeight;
		enterImage.setLayoutParams(params1);
		enterImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		enterImage.setOnClickListener(new WeiboShareClickListener(this));
		
		
		refreshImage = (ImageView)view.findViewById(R.id.add_friend_topbar_refresh_imageview);
		ViewGroup.LayoutParams params2 = refreshImage.getLayoutParams();
		params2.height = DimensionScaler.topBarHeight;
		params2.width = DimensionScaler.topBarHeight;
		refreshImage.setLayoutParams(params2);
		refreshImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		refreshImage.setOnClickListener(new FriendPickerClickListener(this));
		
		selectView = (WeiboSelectView)view.findViewById(R.id.add_friend_seclectView);
		RelativeLayout.LayoutParams selectParams = (RelativeLayout.LayoutParams)selectView.getLayoutParams();
		selectParams.width = DimensionScaler.friendSelectWidth;
		selectParams.bottomMargin = DimensionScaler.friendSelectBottomMargin;
		selectView.setLayoutParams(selectParams);
		selectView.setListener(this);
		
		View searchLayout = view.findViewById(R.id.add_friend_search_layout);
		searchLayout.setPadding(0, 0, 0, DimensionScaler.friendSearchSpacing);
		
		searchEditText = (EditText)view.findViewById(R.id.add_friend_search_editText);
		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.friendSearchTextSize);
		RelativeLayout.LayoutParams searchEditTextParams = (RelativeLayout.LayoutParams)searchEditText.getLayoutParams();
		searchEditTextParams.leftMargin = DimensionScaler.friendSearchSideMargin;
		searchEditTextParams.rightMargin = DimensionScaler.friendSearchSideMargin;
		searchEditTextParams.topMargin = DimensionScaler.friendSearchSpacing;
		searchEditTextParams.height = DimensionScaler.friendSearchHeight;
		searchEditText.setLayoutParams(searchEditTextParams);
		searchEditText.addTextChangedListener(searchWatcher);
		
		selectedCountText = (TextView)view.findViewById(R.id.add_friend_topbar_at_num_textview);
		selectedCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.friendCountTextSize);
		if(isCleared) {
			selectedCountText.setText("");
		}
		loadingLayout = (LinearLayout) view.findViewById(R.id.add_friend_loading_layout);
		loadHandler = new FriendPickerHandler(this);

		setWidth(width);
		setHeight(height);
		setFocusable(true);
		//全屏宽度fill_parent为-1,显示在屏幕内wrap_content为-2
		setBackgroundDrawable(new BitmapDrawable());		
		setAnimationStyle(R.style.addfriend_popup_style);
		//设置动画
		this.setInputMethodMode(32);
		update();
	}
	private ImageView enterImage = null;
	private ImageView refreshImage = null;
	/**
	 * The fetch, or the delayed message -1 when url is empty, is only scheduled; the popup is
	 * shown at once at the bottom of the anchor's window, before any data arrives.
	 */
	public final void showAtAnchor() {
		
		String url = this.url;
		
		if (null != url && url.length() > 0) {
			BackgroundExecutor.getInstance().execute(new FriendFetchRunnable(this, url));

		} else {
			Log.i("weibo", "好友 url为空");
			if(loadHandler!=null)
				loadHandler.sendEmptyMessageDelayed(-1, 2000);
		}
		
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}
	LinearLayout loadingLayout = null;
	
	FriendListAdapter adapter;
	String url = null;
	String source = null;
	/**
	 * Set in the constructor; picks which recent-contacts cache key loadNeartFriends reads.
	 */
	boolean isQq = false;
	boolean isCleared = false;
	/**
	 * Gets message -1 two seconds after a load is requested with an empty url; release() nulls it,
	 * hence the null checks before sending.
	 */
	Handler loadHandler = null;
	CouponListResponse cacheTimeStore = null;
	ShopDataManager localService = ShopDataManager.getInstance();

	/**
	 * Dismissing alone leaves the overlay attached to the WindowManager, so it is removed here;
	 * clearing windowManager and overlayText makes a repeat call skip that step.
	 */
	public final void release() {
    	dismiss();
    	if(windowManager!=null && overlayText !=null ) {
	    	windowManager.removeView(overlayText);
	    	windowManager = null;
	    	overlayText = null;
    	}
    	anchorView = null;
    	selectView = null;
    	listView = null;
    	hideOverlayTask = null;
    	loadHandler = null;
    	dismissHandler = null;
    	cacheTimeStore = null;
    	sectionIndexMap = null;
    	sectionTitles = null;
    	loadingLayout = null;
	}
	
	/**
	 * Taps toggle membership using List.contains and remove, so IndexedName equality decides
	 * whether a tap adds or removes. For example, selecting A and B and then tapping A again
	 * leaves one friend, and the title count reads 1.
	 */
	@Override
	public final void onFriendSelected(IndexedName friend) {
		Log.d("TAG", "addFriend  onClickItem");
		if (selectedFriends == null) {
			selectedFriends = new ArrayList<IndexedName>();
		}
		if (selectedFriends.contains(friend)) {
			selectedFriends.remove(friend);
			
		} else {
			selectedFriends.add(friend);
		}
		String title = "选择@的人(" + selectedFriends.size() + ")";
		selectedCountText.setText(title);
		Log.i("selectedFriend", selectedFriends == null ? "null" : selectedFriends.size()+" ");
		// Hiding the keyboard is deferred 50 ms and runs on the UI thread.
		selectedCountText.postDelayed(new HideKeyboardTask(this), 50);
	}
    FriendPickerCallback listener;
	
	public final void setListener(FriendPickerCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Acts as a letter index: only a query that is a key of sectionIndexMap moves the list. With B
	 * mapped to 7, row 7 is selected and sectionTitles[7], which buildSections set to B, is shown.
	 * Removing the pending hide before reposting keeps the letter up until 1200 ms after the
	 * latest jump.
	 */
	@Override
	public final void onQueryChanged(String query) {
		if(sectionIndexMap!=null && sectionIndexMap.get(query) != null) {
			int index = sectionIndexMap.get(query);
			listView.setSelection(index);
			overlayText.setText(sectionTitles[index]);
			overlayText.setVisibility(View.VISIBLE);
			dismissHandler.removeCallbacks(hideOverlayTask);
			dismissHandler.postDelayed(hideOverlayTask, 1200);
		}
	}
	/**
	 * Reapplies the current theme's backgrounds to the top bar and both square buttons.
	 */
	public final void updateBackground() {
		if(topBar != null) {
			topBar.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		}
		enterImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		refreshImage.setBackgroundResource(ThemeUtils.getSquareButtonBg());
	}

	// Friends from the recent list and the full list whose name matches the search text
	static List<IndexedName> searchFriends(AddFriendPopupWindow popup, String searchText) {
		// Recent matches come before full-list matches. Matching is a case-insensitive substring
		// test, so "an" finds both "Dan" and "ANNA", an empty text matches every named friend, and
		// null names are skipped. searchText must be non-null.
		List<IndexedName> result = new ArrayList<IndexedName>();
		Log.d("TAG", "searchText" + searchText);
		if (popup.neartFriends != null) {
			for (int i = 0; i < popup.neartFriends.size(); i++) {
				String name = popup.neartFriends.get(i).getName();
				if (name != null && name.toLowerCase().contains(searchText.toLowerCase())) {
					result.add(popup.neartFriends.get(i));
				}
			}
		}
		if (popup.allFriends != null) {
			for (int i = 0; i < popup.allFriends.size(); i++) {
				String name = popup.allFriends.get(i).getName();
				if (name != null) {
					String lowerText = searchText.toLowerCase();
					if (name.toLowerCase().contains(lowerText)) {
						result.add(popup.allFriends.get(i));
					}
				}
			}
		}
		return result;
	}

	static List<String> getNames(List<IndexedName> friends) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < friends.size(); i++) {
			names.add(friends.get(i).getName());
		}
		return names;
	}

	/**
	 * Uses the same url check as showAtAnchor but runs FriendRefreshRunnable. The loading layout
	 * is shown on both paths, so this needs loadingLayout, which release() clears.
	 */
	static void refreshFriends(AddFriendPopupWindow popup) {
		if (popup.url != null && popup.url.length() > 0) {
			BackgroundExecutor.getInstance().execute(new FriendRefreshRunnable(popup));
		} else {
			Log.i("weibo", "好友 url为空");
			if (popup.loadHandler != null) {
				popup.loadHandler.sendEmptyMessageDelayed(-1, 2000L);
			}
		}
		popup.loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Sorts allFriends in place; buildSections opens a new section whenever a letter differs from
	 * the one before it, so it should run on the sorted list.
	 */
	static void sortFriends(AddFriendPopupWindow popup) {
		IndexedNameComparator comparator = new IndexedNameComparator();
		Collections.sort(popup.allFriends, comparator);
	}

	// Records the list position of the first friend of each section; recent friends come first
	static void buildSections(AddFriendPopupWindow popup) {
		if (popup.sectionHeaders.size() > 0) {
			popup.sectionHeaders.clear();
		}
		int offset;
		if (popup.neartFriends != null) {
			offset = popup.neartFriends.size();
		} else {
			offset = 0;
		}
		// Example: with 2 recent friends and letters A, A, B, the map gets A→2 and B→4, and
		// sectionTitles[2] and [4] get A and B. A letter that appears again after a different one
		// opens a second section, and its map entry is overwritten by the later position.
		for (int i = 0; i < popup.allFriends.size(); i++) {
			String section = popup.allFriends.get(i).getLetter();
			String previous = i - 1 >= 0 ? popup.allFriends.get(i - 1).getLetter() : "";
			if (!previous.equals(section)) {
				popup.sectionIndexMap.put(section, i + offset);
				popup.sectionTitles[i + offset] = section;
				popup.sectionHeaders.add(section);
			}
		}
	}

	// Moves the saved recent friends out of the full list into the recent list
	static void loadNeartFriends(AddFriendPopupWindow popup) {
		Map map = FriendShareCache.getInstance(popup.context, popup.isQq ? R.string.neart_qq_key : R.string.neart_sina_key)
				.getFriends();
		// Cache keys are "0", "1", … in saved order, and each must map to a non-null name. Each
		// name moves the first allFriends entry with that name, at most once; names absent from
		// allFriends are dropped. An empty or null cache leaves neartFriends as it was. Run this
		// before buildSections, whose offsets use neartFriends.size().
		if (map != null && map.size() != 0) {
			popup.neartFriends = new ArrayList<IndexedName>();
			int size = map.size();
			for (int i = 0; i < size; i++) {
				String name = (String) map.get("" + i);
				int j = 0;
				while (j < popup.allFriends.size()) {
					if (!name.equals(popup.allFriends.get(j).getName())) {
						j++;
						continue;
					}
					popup.allFriends.remove(j);
					IndexedName friend = new IndexedName();
					friend.setName(name);
					friend.setLetter("");
					popup.neartFriends.add(friend);
					break;
				}
			}
		}
	}

	/**
	 * 259,200,000 ms is 3 × 24 × 3600 × 1000, so exactly three days still counts as fresh.
	 * cacheTimeStore must be set and its time non-null, since the Long is unboxed for the
	 * subtraction.
	 */
	static boolean isCacheExpired(AddFriendPopupWindow popup) {
		Long now = System.currentTimeMillis();
		Long cacheTime = popup.cacheTimeStore.getCacheTime();
		// older than three days
		return now - cacheTime > 259200000L;
	}

	/**
	 * Without a url or a network connection it does nothing at all: unlike refreshFriends, it
	 * shows no loading layout and sends loadHandler nothing.
	 */
	static void updateFriendsInBackground(AddFriendPopupWindow popup) {
		if (popup.url != null && popup.url.length() > 0 && NetworkUtils.isNetworkConnected(popup.context)) {
			BackgroundExecutor.getInstance().execute(new FriendNetworkRunnable(popup));
		}
	}
}

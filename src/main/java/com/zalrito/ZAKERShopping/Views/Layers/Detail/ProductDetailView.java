/*
 * Builds one product detail page: a full-width cover image at the top, an inflated content layout
 * (price, original price, description, buy button) whose price row straddles the cover's bottom
 * edge, an image-count indicator at the top right, and a bottom toolbar from LayerViewFactory. The
 * adapter calls setOptions and setUserInfo, then setProduct, which fills the views and creates the
 * toolbar bound to this page. A short tap on the loaded cover starts DetailLayer's zoom
 * transition. Favourite actions post to the server on a worker thread and close the toolbar on the
 * UI thread. reportAndRelease reports viewing time and unregisters receivers; onPageClose releases
 * the cover image.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Activities.DetailActivity;
import com.zalrito.ZAKERShopping.Activities.ThemeListener;
import com.zalrito.ZAKERShopping.Activities.ThemeReciver;
import com.zalrito.ZAKERShopping.Activities.WXGetData;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.FavorStore;
import com.zalrito.ZAKERShopping.Utils.MyStrikethroughSpan;
import com.zalrito.ZAKERShopping.Utils.PopupActionHandler;
import com.zalrito.ZAKERShopping.Utils.ShareUtils;
import com.zalrito.ZAKERShopping.Utils.StatReporter;
import com.zalrito.ZAKERShopping.Views.Component.CommentDialog;
import com.zalrito.ZAKERShopping.Views.Component.DateTextView;
import com.zalrito.ZAKERShopping.Views.Component.LayerView;
import com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.Views.Layers.LayerViewFactory;
import com.zalrito.ZAKERShopping.adapter.ChannelDataLoader;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.model.StageInfo;
import com.zalrito.ZAKERShopping.model.Tab;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;
import com.zalrito.ZAKERShopping.interfaces.Closeable;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ListContainer;

import java.util.List;

public final class ProductDetailView extends FrameLayout implements
		ThemeListener, ListContainer, BuyCallback {
	ImageView buyButton;
	GradientImageView coverImage;
	int margin;
	int barHeight;
	int priceHeight;
	View contentView;
	TextView priceView,originalPriceView;
	List<Tab> options;
	Article product;
	Layer callback;
	int position = 0;
	StageInfo userInfo;
	int pageIndex;
	Context context;
	/**
	 * Registered in the constructor; reportAndRelease unregisters it and sets it to null.
	 */
	ThemeReciver themeReceiver = null;
	TextView detailView;
	DateTextView indicator;
	/**
	 * 0 means not yet recorded; recordStartTime sets it only once.
	 */
	long startTime = 0;
	
    BroadcastReceiver receiver = null;
    /**
     * Kept so applyTheme can restyle an open dialog.
     */
    CommentDialog dialog = null;
    
	// 点击和拖动判断相关
	int touchSlop = 2500;
	/**
	 * A press held longer than this is never treated as a click.
	 */
	int clickTimeout = 200; // ms
    LayerView layer;
	/**
	 * A private copy of the last down event on the cover; it is recycled when replaced.
	 */
	private MotionEvent downEvent;

	public ProductDetailView(Context context, Layer callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		
		barHeight = DimensionScaler.detailBarHeight;
		margin = DimensionScaler.detailMargin;
		priceHeight = DimensionScaler.detailPriceHeight;
		coverImage = new GradientImageView(this.context);
		coverImage.enableBoundsSampling();
		coverImage.setPlaceholderResource(R.drawable.content_loading);
		coverImage.setBitmapScaleType(ImageView.ScaleType.CENTER_CROP);

		contentView = inflate(this.context, R.layout.detail, null);
		priceView = (TextView) contentView.findViewById(R.id.price);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.detailPriceTextSize);
		// The cast expects the price view to sit in a LinearLayout in the inflated layout.
		LinearLayout.LayoutParams priceLp = (LinearLayout.LayoutParams) priceView.getLayoutParams();
		priceLp.height = priceHeight;
		priceLp.width = DimensionScaler.detailPriceWidth;
		priceLp.leftMargin = DimensionScaler.detailSideSpacing;
		priceView.setLayoutParams(priceLp);
		priceView.setPadding(DimensionScaler.detailPricePadding, 0,
				DimensionScaler.detailPricePadding, 0);
		
		originalPriceView = (TextView) contentView.findViewById(R.id.original_Price_textview);
		originalPriceView.setPadding(DimensionScaler.detailSideSpacing, 0, 0, 0);
		originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.detailTextSize);
		
		
		contentView.findViewById(R.id.detail_layer_content_layout)
				.setPadding(0, DimensionScaler.detailContentVerticalPadding, 0,
						DimensionScaler.detailContentVerticalPadding);
		detailView = (TextView) contentView.findViewById(R.id.detail);
		detailView.setPadding(DimensionScaler.detailSideSpacing, 0, 0, 0);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.detailTextSize);

		buyButton = (ImageView) contentView.findViewById(R.id.buy);
		buyButton.setPadding(DimensionScaler.detailSideSpacing, 0,
				DimensionScaler.detailSideSpacing, 0);
		// The cover fills the width and is detailCoverHeight tall; setContentSize is given the
		// same screen width and height.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				DimensionScaler.detailCoverHeight);
		lp.gravity = Gravity.TOP;
		addView(coverImage, lp);
		coverImage.setContentSize(AppConstants.screenWidth,
				DimensionScaler.detailCoverHeight);

		 lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.TOP;
		// The cover image is detailCoverHeight tall and priceHeight is detailPriceHeight, so this
		// top margin puts half the price row over the image.
		lp.topMargin = DimensionScaler.detailCoverHeight
				- DimensionScaler.detailPriceHeight / 2;// 价格区域的中线与图像底边对齐
		// Keeps the content above the bottom toolbar (barHeight) plus one margin.
		lp.bottomMargin = barHeight + margin;
		addView(contentView, lp);

		// 右上角的图片数量指示器
		indicator = new DateTextView(this.context);
		LayoutParams idp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		idp.gravity = Gravity.TOP | Gravity.RIGHT;
		idp.rightMargin = margin;
		idp.topMargin = margin;
		addView(indicator, idp);

		// The channel pk comes only from a ChannelDataLoader controller with channel info;
		// otherwise null is reported.
		buyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pk = null;
				DataProvider controller = LayerManager.getInstance()
						.getController();
				if (controller instanceof ChannelDataLoader) {
					ChannelDataLoader chnCtrl = (ChannelDataLoader) controller;
					BaseItem cinfo = chnCtrl.getChannelInfo();
					if (cinfo != null) {
						pk = cinfo.getPk();
					}
				}
				Intent intent = new Intent(ProductDetailView.this.context,
						DetailActivity.class);
				intent.putExtra("taobaoid", product.getTaobaoId());
				intent.putExtra("url", product.getWebUrl());
				((Activity) ProductDetailView.this.context).startActivity(intent);
				((Activity) ProductDetailView.this.context)
						.overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_normal_out);
				StatReporter.reportBuyClick(pk, product.getPk());
			}
		});

		setBackgroundColor(Color.WHITE);

		// Every page registers its own receiver, so reportAndRelease must run for each page to
		// unregister it.
		themeReceiver = new ThemeReciver(this);
		IntentFilter itf = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		if (this.context != null) {
			this.context.registerReceiver(themeReceiver, itf);
		}
	}

	/*
	 * 设置文章
	 */
	public void setProduct(Article article) {
		// The first media entry, if any, is the cover.
		if (article != null) {
			this.product = article;
			// An empty media list leaves the cover on its placeholder.
			Media media = article.getMediaList().isEmpty() ? null : article.getMediaList().get(0);
			coverImage.setAsyncLoad(true);
			if (media != null) {
				ImageLoader.getInstance().loadImageFromSources(coverImage, media);
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// The one-character prefix is drawn at 0.7 of the text size and the price at full
			// size.
			Spannable span = new SpannableString("\uffe5");
			span.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(span);
			// The price must be non-null, because its length is used for the span.
			String price = article.getPrice();
			span = new SpannableString(price);
			span.setSpan(new RelativeSizeSpan(1F), 0, price.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(span);
			priceView.setText(builder, TextView.BufferType.SPANNABLE);
			detailView.setText(article.getContent());
			
			//设置原价
			String originalPrice=article.getOriginalPrice();
			// The original price is struck through and appended only when it exists and differs
			// from the price; otherwise its view is hidden.
			if (originalPrice!=null && !originalPrice.equals(price)) {
				span = new SpannableString(originalPrice);
				span.setSpan(new MyStrikethroughSpan(context), 0,
						originalPrice.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				originalPriceView.append(span);
			} else {
				originalPriceView.setVisibility(View.GONE);
			}
			
			
		}
		// Each call adds a new toolbar, so the adapter calls this only once, when it creates the
		// page; it runs even for a null article.
		layer = LayerViewFactory.create(context, com.zalrito.ZAKERShopping.Views.Layers.LayerType.DETAIL,
				callback);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				barHeight);
		lp.gravity = Gravity.BOTTOM;
		lp.bottomMargin = DimensionScaler.toolbarMargin;
		addView((LayerView) layer, lp);
		((DetailActionButton) layer).bind(this);
		if (article != null) {
			String cmurl = article.getCommentUrl();
			// Without a comment URL the full toolbar hides its comment entry.
			if (cmurl == null || cmurl.length() <= 0) {// 不存促销信息.
				if (layer instanceof DetailFullToolbar) {
					((DetailFullToolbar) layer).hideComment();
				}
			}
		}
		// The indicator appears only for more than one image: three media entries give setDate(1,
		// 3).
		int count = article != null ? article.getMediaList().size() : 0;
		if (count > 1) {
			indicator.setDate(1, count);
		}
	}

	public void setOptions(List<Tab> options) {
		this.options = options;
	}

	public void setUserInfo(StageInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	// 对于详情页面来说，注意接受触摸事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// ACTION_MASK strips the pointer index, so the switch sees the bare action.
		int me = action & MotionEvent.ACTION_MASK;
		switch(me){
		case MotionEvent.ACTION_UP :
			//超时放弃
			if(event.getEventTime() - event.getDownTime() > clickTimeout){
				return true;
			}
			if(downEvent != null){
			    // Distances are read from a copy that is recycled right away; downEvent itself is
			    // kept.
			    MotionEvent up = MotionEvent.obtain(event);
			    MotionEvent down = downEvent;
                int dx = (int) down.getX() - (int) up.getX();
                int dy = (int) down.getY() - (int) up.getY();
                up.recycle();
                boolean isClick = (dx * dx + dy * dy < touchSlop);
                if(isClick && product != null){
                    // 图片未加载成功时点击不反应
                	GradientImageView gv = (GradientImageView) coverImage;
                	// A tap is consumed even when the cover has not loaded. The height passed is
                	// page height minus content top minus half the price row; content top is cover
                	// height minus half the price row, so with height 1200, cover 540 and price 80
                	// it is 1200 - 500 - 40 = 660, which is the page height below the cover.
                	if(gv.isLoaded()){
						((DetailLayer) callback).startTransition(coverImage, product ,
								getHeight() - contentView.getTop()  - priceHeight / 2 );
                	}
                    return true;
                }
            }
            break;
		case MotionEvent.ACTION_DOWN : 
			//大图点击事件响应区域限定
			Rect r = new Rect();
			coverImage.getHitRect(r);
			// A down outside the cover falls through to super, so only the cover starts a click.
			if(r.contains( (int) event.getX(), (int) event.getY())){
				if(downEvent != null){
					downEvent.recycle();
				}
				downEvent = MotionEvent.obtain(event);
				// Returning true on down makes the matching up come to this view.
				return true;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void reportAndRelease() {
		if(AppConstants.debugMode){
			Log.e("detail", " detailPage    free------------ ");
		}
		long currentTimeMillis = System.currentTimeMillis();
		// Integer seconds: 1800 ms gives 1 and is reported as "1"; 900 ms gives 0 and nothing is
		// reported.
		long duration = (currentTimeMillis - startTime) / 1000;
		String from = null;
		if (userInfo != null) {
			from = userInfo.getSource();
		}
		if (duration >= 1) {
			StatReporter.reportProduct(product, from,
					duration + "");
		}
                
		try {
			if (receiver != null) {
				context.unregisterReceiver(receiver);// 注销广播接收器
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Nulling the field makes a second call skip this step; failures from
			// unregisterReceiver are caught and printed.
			if (themeReceiver != null) {
				context.unregisterReceiver(themeReceiver);// 注销广播接收器
				themeReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recordStartTime() {
		// Only the first call counts, so returning to the page keeps its original start time.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
	}

	public static void warmUp() {

	}

	public ImageView getCoverImage() {
		return coverImage;
	}

	@Override
	public void onPageClose() {
		if(AppConstants.debugMode){
			Log.e("detail", " detailPage    close------------ ");
		}
		// The bitmap goes back to the cache before the view drops it, and any pending load is
		// cancelled so it cannot refill the cleared view.
		coverImage.registerWithCache();
                coverImage.clearBitmap();
		// 取消加载中的图片
		ImageLoader.getInstance().cancelLoad(coverImage);
	}

	@Override
	public void addToFavor() {
		// The network call runs on a worker thread; post moves the toolbar close and the toast
		// back to the UI thread. If no result comes back, nothing is posted and the toolbar stays
		// open.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (userInfo != null && product != null) {
					ShopDataManager instance = ShopDataManager.getInstance();
					JsonResult sr = instance.postFavorite(
							userInfo.getUserId(), product.getPk(),
							product.getContent(), product.getWebUrl());
					if (sr != null) {
						if (sr.isSuccess()) {
							final String result = context
									.getString(R.string.mark_favor_success);
							FavorStore favorStore = FavorStore.getInstance();
							// The store is updated before posting, so isFavored gives the new
							// state by the time the toolbar closes.
							favorStore.add(product.getPk());
							post(new Runnable() {
								@Override
								public void run() {
									Closeable closeableLayer = (Closeable) layer;
									closeableLayer.close();
									AppUtils.showSuccessToast(result, context);
								}
							});
						} else {
							final String message = sr.getMessage();
							Runnable run = new Runnable() {
								@Override
								public void run() {
									Closeable closeableLayer = (Closeable) layer;
									closeableLayer.close();
									AppUtils.showErrorMessage(message, context);
								}
							};
							post(run);
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void removeFromFavor() {
		// Same flow as addToFavor, but a success removes the pk from FavorStore and shows the
		// delete message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (userInfo != null && product != null) {
					ShopDataManager instance = ShopDataManager.getInstance();
					JsonResult sr = instance.postFavorite(
							userInfo.getFavorKey(), product.getPk(),
							product.getContent(), product.getWebUrl());
					if (sr != null) {
						if (sr.isSuccess()) {
							final String result = context
									.getString(R.string.del_favor_success);
							FavorStore favorStore = FavorStore.getInstance();
							favorStore.remove(product.getPk());
							post(new Runnable() {
								@Override
								public void run() {
									Closeable closeableLayer = (Closeable) layer;
									closeableLayer.close();
									AppUtils.showSuccessToast(result, context);
								}
							});
						} else {
							final String message = sr.getMessage();
							post(new Runnable() {
								@Override
								public void run() {
									Closeable closeableLayer = (Closeable) layer;
									closeableLayer.close();
									AppUtils.showErrorMessage(message, context);
								}
							});
						}
					}
				}
			}
		}).start();
	}

	@Override
	public boolean isFavored() {
		// Reads only the local FavorStore and makes no server call.
		if(product != null){
			return FavorStore.getInstance().contains(product.getPk());
		}else{
			return false;
		}
	}

	@Override
	public void showPromotionDialog() {
		String commentUrl = null;
		if (options != null) {
			// The first tab with the fixed id supplies the second URL; it stays null when there is
			// no match or options is null.
			for (int i = 0, size = options.size(); i < size; i++) {
				Tab mInfo = options.get(i);
				if (mInfo.getId().equals("100000")) {
					commentUrl = options.get(i).getUrl(); //评论的url
					break;
				}
			}
		}
		// product must be set here, because its comment URL and pk go to the dialog.
		dialog = new CommentDialog(context, product.getCommentUrl(), commentUrl,product.getPk());//传入佣金url 和 评论url
		dialog.setCommentInfo(this);
		dialog.show();
	}


	// 分享该文章,分享到好友,微博等等
	@Override
	public void shareProduct(String title, String content, String picUrl) {
		// 显示分享选择对话框
		ShareUtils.getInstance(context).openShareEditor(product.getPk(),
				product.getContent(), content, product.getWebUrl(), title,
				picUrl);
	}
	@Override
	public void showPopupMenu(View anchor) {
		PopupActionHandler handler = new PopupActionHandler(product,options, context, this,null);
		// Popup height is the anchor's screen y minus the status bar minus y/55: y=1100 with a 50
		// px bar gives 1100 - 50 - 20 = 1030.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		SharePopupWindow popWindow = new SharePopupWindow(context,
				AppConstants.screenWidth, location[1] -
				AppConstants.statusBarHeight - (location[1]/55));
		popWindow.setItems(options);
		popWindow.setPopupListener(handler);
		popWindow.setItemClickListener(handler);
		popWindow.showAt(anchor, location[0], location[1]);
	}

	// 由微信终端返回,将当前商品发给微信端,并结束当前Activity
	@Override
	public void finishWithResult() {
		// Sends the current product with the stored extras, then finishes the hosting Activity, so
		// the context must be an Activity.
		ShareUtils.getInstance(context).sendArticleToWeixinWithExtras(product,
				WXGetData.extras);
		((Activity) context).finish();
	}

	@Override
	public void applyTheme() {
		// Only a dialog that is showing is restyled; a closed one keeps its old theme.
		if (dialog != null&& dialog.isShowing()) {
			dialog.updateTheme();
		}
	}
}

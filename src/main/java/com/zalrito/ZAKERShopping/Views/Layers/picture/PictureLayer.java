/*
 * Full-screen picture viewer layer: a pager of pictures, with a button bar pinned to the bottom
 * and a page indicator at the top right, both hidden until onActivated slides them in.
 * onInterceptTouchEvent watches for a steep downward pull and treats it as back. Page changes
 * update the indicator from the current Media. Saving, sharing and the menu all read the current
 * page's PictureItemView, so pageSource must be a PictureAdapter. The animating flag is set here
 * and cleared by ResetAnimatingTask. release sets loading before clearing the image cache on
 * another thread.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Activities.WXGetData;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.PopupActionHandler;
import com.zalrito.ZAKERShopping.Utils.ShareUtils;
import com.zalrito.ZAKERShopping.Views.Component.DateTextView;
import com.zalrito.ZAKERShopping.Views.Component.PopupListener;
import com.zalrito.ZAKERShopping.Views.Component.SharePopupWindow;
import com.zalrito.ZAKERShopping.Views.Layers.BaseLayer;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.Views.Layers.LayerViewFactory;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.model.Tab;
import com.zalrito.ZAKERShopping.interfaces.ActionListener;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;

import java.util.List;

public final class PictureLayer extends BaseLayer implements PopupListener, BuyCallback, ActionListener {
    /**
     * Copy of the latest touch-down, recycled before it is replaced; the pull-down check measures
     * from it.
     */
    MotionEvent lastDownEvent;
    PictureButtonsLayer listLayer;
    DateTextView indicator;
    /**
     * Entries for the share menu, set through setPictures and passed to the popup and its action
     * handler.
     */
    List<Tab> pictures;
    boolean stageMode = false;
    /**
     * Returned by isLoading.
     */
    boolean swipeEnabled = false;
    /**
     * Set by release; while true, a pull-down is still consumed but no longer calls onBack.
     */
    boolean loading = false;
    /**
     * True from onActivated until 50 ms after the button bar's entry animation ends; canGoBack
     * returns it.
     */
    boolean animating = false;
    Context context;

    @Override
    protected final void onPageChanged(int newIndex) {
        super.onPageChanged(newIndex);
        this.updateIndicatorSize();
    }

    /**
     * The flag blocks the pull-down back at once, while ClearCacheTask clears the cache on a new
     * thread so the UI thread is not held up.
     */
    @Override
    public final void release() {
        this.loading = true;
        new Thread(new ClearCacheTask(this)).start();
    }

    /**
     * Stage mode picks the STAGE_PICTURE button layer instead of PICTURE, and the factory result
     * must be a PictureButtonsLayer. The button bar and indicator are added invisible and become
     * visible when the entry animation starts.
     */
    public PictureLayer(Context context, ChannelView channelView, boolean useStageMode, boolean swipeEnabled) {
        super(context, channelView);
        AnalyticsHelper.sendScreenView("screen_piture");
        this.context = context;
        this.stageMode = useStageMode;
        this.swipeEnabled = swipeEnabled;
        this.setBackgroundColor(Color.WHITE);
        com.zalrito.ZAKERShopping.Views.Layers.LayerType layerType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.PICTURE;
        if (useStageMode) {
            layerType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.STAGE_PICTURE;
        }
        this.getId();
        this.listLayer = (PictureButtonsLayer) LayerViewFactory.create(this.getContext(), layerType, this);
        int viewHeight = DimensionScaler.toolbarHeight;
        int indicatorSize = DimensionScaler.standardSpacing;
        // The button bar spans the full width and is pinned to the bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(this.listLayer, layoutParams);
        this.listLayer.setActionListener(this);
        this.indicator = new DateTextView(this.getContext());
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The indicator sits one standard spacing in from the top and right edges.
        layoutParams.topMargin = indicatorSize;
        layoutParams.rightMargin = indicatorSize;
        this.addView(this.indicator, layoutParams);
        this.listLayer.setVisibility(INVISIBLE);
        this.indicator.setVisibility(INVISIBLE);
    }

    /**
     * Never intercepts the down event, so the pager still sees it; only a qualifying move is taken
     * over, and every other action is left to the children.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.lastDownEvent != null) {
                    this.lastDownEvent.recycle();
                }
                this.lastDownEvent = MotionEvent.obtain(motionEvent);
                return false;
            case MotionEvent.ACTION_MOVE:
                MotionEvent lastEvent = this.lastDownEvent;
                float deltaX = Math.abs(lastEvent.getX() - motionEvent.getX());
                float deltaY = lastEvent.getY() - motionEvent.getY();
                boolean pulledDown = false;
                // a downward drag of at least an eighth of the height, steeper than 75 degrees
                if (!(deltaY > 0.0f) && !((deltaY = Math.abs(deltaY)) < this.getHeight() / 8)) {
                    pulledDown = deltaY / deltaX > Math.tan(1.3089969389957472);
                }
                if (pulledDown) {
                    if (!this.loading) {
                        onBack();
                    }
                    // The gesture is taken even while loading, so the pager does not scroll during
                    // the pull.
                    return true;
                }
                break;
        }
        return false;
    }

    public final void setPictures(List<Tab> pictures) {
        this.pictures = pictures;
    }

    /**
     * Brings the indicator and button bar in front of the pager, then starts the first of two
     * animations on each. The second animation of each pair is handed to the listener of the
     * first. Only the button bar's second animation carries PictureAnimationListener, which later
     * clears animating.
     */
    @Override
    public final void onActivated() {
        super.onActivated();
        if (this.indicator != null) {
            this.bringChildToFront(this.indicator);
        }
        if (this.listLayer != null) {
            this.listLayer.bringToFront();
        }
        this.animating = true;
        Animation indicatorAnim1 = AnimationUtils.loadAnimation(this.getContext(), R.anim.index_translate1);
        Animation indicatorAnim2 = AnimationUtils.loadAnimation(this.getContext(), R.anim.index_translate2);
        indicatorAnim1.setAnimationListener(new IndicatorAnimationListener(this, indicatorAnim2));
        Animation buttonsAnim1 = AnimationUtils.loadAnimation(this.getContext(), R.anim.buttonbar_translate1);
        Animation buttonsAnim2 = AnimationUtils.loadAnimation(this.getContext(), R.anim.buttonbar_translate2);
        buttonsAnim1.setAnimationListener(new ButtonBarAnimationListener(this, buttonsAnim2));
        buttonsAnim2.setAnimationListener(new PictureAnimationListener(this));
        this.indicator.startAnimation(indicatorAnim1);
        this.listLayer.startAnimation(buttonsAnim1);
    }

    @Override
    protected final void onPageSelected(int index) {
        super.onPageSelected(index);
        this.updateIndicatorSize();
    }

    /**
     * Called after both a page change and a page selection, so the indicator follows the pager.
     */
    private void updateIndicatorSize() {
        // Requires pageSource to be a PictureAdapter whose current item is a Media. The indicator
        // shows that picture's index and the count.
        PictureAdapter adapter = (PictureAdapter) this.pageSource;
        int index = this.pager.getCurrentItem();
        Media media = (Media) adapter.dataSource.getItem(index);
        int[] size = {media.getIndex(), media.getRowCount()};
        this.indicator.setDate(size[0], size[1]);
    }

    /**
     * The URL lookup runs here on the UI thread; the file search and gallery copy run on a new
     * thread in SaveImageTask.
     */
    @Override
    public final void saveCurrentPicture() {
        int index = this.pager.getCurrentItem();
        String[] urls = ((PictureItemView) ((PictureAdapter) pageSource).getViewAt(index)).getPictureUrls();
        new Thread(new SaveImageTask(this, urls)).start();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    /**
     * For example, on page 10 of 10 of a stage picture set, the controller is asked for the next
     * page; on page 9, or with the plain picture type, nothing happens.
     */
    @Override
    protected final void onPageReady() {
        super.onPageReady();
        if (this.getCurrentPage() == this.getPageCount()
                && this.getContent().getCurrentType() == com.zalrito.ZAKERShopping.Views.Layers.LayerType.STAGE_PICTURE) {
            // the last page of a stage picture set is showing
            DataProvider controller = LayerManager.getInstance().getController();
            // loadNextPage is skipped when no controller is registered.
            if (controller != null) {
                controller.loadNextPage();
            }
        }
    }

    /**
     * The PictureCallback makes every later change in the adapter refresh the pager.
     */
    @Override
    public final void setPageSource(AbstractItemAdapter pictureAdapter) {
        super.setPageSource(pictureAdapter);
        pictureAdapter.setListener(new PictureCallback(this));
    }

    @Override
    public final void show() {
        this.setVisibility(VISIBLE);
    }

    /**
     * True only while the entry animation runs, per the animating flag.
     */
    @Override
    public final boolean canGoBack() {
        return animating;
    }

    /**
     * The popup's third argument is the button's screen top minus the status bar height, e.g. 1700
     * − 60 = 1640 px. Menu item clicks go to a PopupActionHandler built for the current picture's
     * Media, and dismissal comes back through onPopupDismissed.
     */
    @Override
    public final void showMenu(View v) {
        Media media = ((PictureItemView) ((PictureAdapter) pageSource).getViewAt(pager.getCurrentItem())).getPictureDetail();
        PopupActionHandler actionHandler = new PopupActionHandler(null, pictures, context, this, media);
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        SharePopupWindow popup = new SharePopupWindow(context, AppConstants.screenWidth, pos[1] - AppConstants.statusBarHeight);
        popup.setItems(pictures);
        popup.setPopupListener(this);
        popup.setItemClickListener(actionHandler);
        popup.showAt(v, 0, 0);
    }

    /**
     * Opens the share editor for the current picture with its label, caption and URL. The strings
     * received are passed on in the order placement, URL, action, order.
     */
    @Override
    public final void reportStatistic(String action, String placement, String order) {
        Media media = ((PictureItemView) ((PictureAdapter) this.pageSource).getViewAt(this.pager.getCurrentItem())).getPictureDetail();
        ShareUtils.getInstance(context).openShareEditor(media.getLabel(), media.getCaption(), placement, media.getUrl(), action, order);
    }

    @Override
    public final void onCommentClicked() {
    }

    @Override
    public final void onPopupDismissed() {
    }

    @Override
    public final boolean isFlipping() {
        return true;
    }

    /**
     * Returns the swipe setting given to the constructor.
     */
    @Override
    public final boolean isLoading() {
        return swipeEnabled;
    }

    /**
     * Sends the cached current picture to WeChat and, on success, closes the activity.
     */
    public final void quitAfterSave() {
        // The first cached file among the page's URLs is sent with the first URL and the extras
        // stored by WXGetData. With no cached file nothing is sent and pick mode stays on.
        Bundle storedExtras = WXGetData.extras;
        int index = this.pager.getCurrentItem();
        String[] urls = ((PictureItemView) ((PictureAdapter) pageSource).getViewAt(index)).getPictureUrls();
        String pathFound = ImageLoader.getInstance().findFirstCachedPath(urls);
        // This branch clears AppConstants.weixinPickMode only after a successful send.
        // ImageLayer.showFallback checks that flag, so this method is not entered again from
        // there. The quit action name is built from the package name.
        if (urls != null && urls.length > 0 && pathFound != null
                && ShareUtils.getInstance(this.context).sendImageToWeixin(pathFound, urls[0], storedExtras)) {
            Intent intent = new Intent(this.context.getPackageName() + ".action_quit_activity");
            this.context.sendBroadcast(intent);
            AppConstants.weixinPickMode = false;
        }
    }

    @Override
    public final void onFavoriteClicked() {
    }

    /**
     * Gives the button bar a white background while the layer is shown; onHide makes it
     * transparent again.
     */
    @Override
    public final void onShow() {
        this.listLayer.setBackgroundColor(Color.WHITE);
    }

    @Override
    public final void onLayerRemoved() {
    }

    @Override
    public final void onHide() {
        this.listLayer.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onBuyClicked() {
    }

    @Override
    public final boolean isCommentEnabled() {
        return false;
    }
}

/*
 * Builds one gallery page and routes its touches: a large article picture, with a strip above it
 * that holds the title, a picture-count line, a date slot and a web link button. bind fills the
 * views from an Article. onTouchEvent turns a short, nearly still tap on the picture into a
 * transition, which it hands to the host layer; the host must be a TransitionLayer. The three text
 * views share onClick, which opens the article's web address in WebBrowseActivity. release drops
 * every reference and resets the picture, so the view must not be bound or touched after that
 * call.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ListContainer;

public final class GalleryItemView extends RelativeLayout implements View.OnClickListener, ListContainer {
    /**
     * Picture area; its hit rectangle decides whether onTouchEvent takes a touch-down.
     */
    ContentImageView imageView;
    TextView dateView;
    TextView linkView = null;
    Context context;
    /**
     * Page number set by the adapter through setPosition; this class only stores it.
     */
    int index;
    int gap;
    TextView countView;
    TextView titleView;
    Layer host;
    Article item;
    /**
     * Squared distance in pixels, so a tap counts as a click while the finger moves less than 50
     * px. Moving 30 px across and 40 px down gives 900 + 1600 = 2500, which is not below the
     * limit, so it is no click.
     */
    int clickSlop = 2500;
    /**
     * A touch held longer than this many milliseconds is swallowed on release and does not open
     * the picture.
     */
    int longPressMs = 200;
    /**
     * Private copy of the last touch-down on the picture, recycled before it is replaced.
     */
    private MotionEvent downEvent;

    public GalleryItemView(Context context, Layer host) {
        super(context);
        this.context = context;
        this.host = host;
        this.setBackgroundColor(Color.WHITE);
        this.imageView = new ContentImageView(this.context);
        this.imageView.enableBoundsSampling();
        this.gap = DimensionScaler.standardSpacing;
        // Both heights use integer division in this order: on a 1920 px tall screen the gap is 320
        // px and the picture is 1920 / 5 * 3 = 1152 px.
        int topGap = AppConstants.screenHeight / 6;
        int imageHeight = AppConstants.screenHeight / 5 * 3;

        // The picture takes the full screen width and starts below the gap, which leaves the gap
        // for the text strip.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(AppConstants.screenWidth,
                imageHeight);
        imageParams.topMargin = topGap;
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Gives the image view the same content size as its layout params.
        this.imageView.setContentSize(AppConstants.screenWidth, imageHeight);
        this.addView(this.imageView, imageParams);

        RelativeLayout metadataLayout = new RelativeLayout(this.context);

        this.dateView = new TextView(this.context);
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateParams.bottomMargin = DimensionScaler.galleryBottomMargin;
        metadataLayout.addView(this.dateView, dateParams);

        this.countView = new TextView(this.context);
        RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        countParams.bottomMargin = DimensionScaler.galleryBottomMargin;
        metadataLayout.addView(this.countView, countParams);
        this.countView.setMaxLines(1);
        // Fixed ids let the title and link be placed relative to the count line; the ABOVE and
        // RIGHT_OF rules below need them set first.
        this.countView.setId(22);
        this.countView.setOnClickListener(this);

        this.titleView = new TextView(this.context);
        this.titleView.setId(44);
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the single-line, ellipsized title at three quarters of the screen width, e.g. 810
        // px on a 1080 px screen, so the link button fits to its right.
        this.titleView.setMaxWidth(AppConstants.screenWidth / 4 * 3);
        this.titleView.setOnClickListener(this);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ABOVE, this.countView.getId());
        metadataLayout.addView(this.titleView, titleParams);
        this.titleView.getPaint().setFakeBoldText(true);

        this.linkView = new TextView(this.context);
        this.linkView.setText(R.string.showstage_link);
        this.linkView.setTextColor(Color.WHITE);
        this.linkView.setGravity(Gravity.CENTER);
        this.linkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.gallerySmallTextSize);
        this.linkView.setBackgroundResource(R.drawable.showstage_link_bg);
        this.linkView.setOnClickListener(this);
        RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linkParams.leftMargin = 10;
        linkParams.bottomMargin = this.gap / 5;
        linkParams.addRule(RelativeLayout.RIGHT_OF, this.titleView.getId());
        linkParams.addRule(RelativeLayout.ABOVE, this.countView.getId());
        metadataLayout.addView(this.linkView, linkParams);

        // The text strip is as tall as the top gap and pinned to the top, so it fills the space
        // above the picture within the side margins.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, topGap);
        containerParams.leftMargin = this.gap;
        containerParams.rightMargin = this.gap;
        containerParams.bottomMargin = DimensionScaler.galleryBottomMargin;
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(metadataLayout, containerParams);

        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.galleryTitleTextSize);
        this.titleView.setTextColor(Color.BLACK);
        this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.gallerySmallTextSize);
        this.countView.setTextColor(this.context.getResources().getColor(R.color.subtitle_color));
        this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.gallerySmallTextSize);
        this.dateView.setTextColor(this.context.getResources().getColor(R.color.subtitle_color));
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    /**
     * A null article is ignored and leaves whatever was bound before. The count line joins the
     * second title with the formatted total of media entries; a list of 12 pictures fills the
     * total_images string with 12.
     */
    public final void bind(Article item) {
        if (item != null) {
            this.item = item;
            this.imageView.bindItem(item);

            String totalImages = this.context.getString(R.string.total_images, item.getMediaList().size());
            this.titleView.setText(item.getTitle());
            this.countView.setText(item.getTitle2() + totalImages);

            // the link button is only shown for articles with a web address
            if (item.getWebUrl() == null || item.getWebUrl().length() <= 0) {
                this.linkView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void setPosition(int pageIndex) {
        this.index = pageIndex;
    }

    @Override
    public final void onSelected() {
    }

    public static void placeholder() {
    }

    @Override
    public final void onUnselected() {
    }

    /**
     * Clears every reference and resets the picture. The image view is reset only if it still
     * exists, so a second call does nothing more.
     */
    @Override
    public final void release() {
        this.context = null;
        this.titleView = null;
        this.countView = null;
        this.linkView = null;
        this.dateView = null;
        this.host = null;
        if (imageView != null) {
            this.imageView.resetImage();
            this.imageView = null;
        }
        this.item = null;
    }

    /**
     * Takes a touch-down only inside the picture's hit rectangle, returning true so the matching
     * up event also arrives here. On up, a press longer than longPressMs is consumed with no
     * action. Otherwise the squared movement between the stored down and this up is compared with
     * clickSlop. A click opens the picture only when an article is bound and its image has loaded.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Rect hitRect = new Rect();
                imageView.getHitRect(hitRect);
                // The event and the hit rectangle are both in this view's coordinates, so touches
                // on the text strip fall through to the super call.
                if (hitRect.contains((int) e.getX(), (int) e.getY())) {
                    if (this.downEvent != null) {
                        this.downEvent.recycle();
                    }
                    this.downEvent = MotionEvent.obtain(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Timed from the event's own down time, not from the stored copy.
                if (e.getEventTime() - e.getDownTime() > longPressMs) {
                    return true;
                }
                // A copy is taken for the comparison below and is recycled on both branches.
                MotionEvent upEvent = MotionEvent.obtain(e);
                if (this.downEvent != null) {
                    MotionEvent downEvent = this.downEvent;
                    // a short tap that barely moved opens the picture
                    boolean clicked = ((int) downEvent.getX() - (int) upEvent.getX()) *
                            ((int) downEvent.getX() - (int) upEvent.getX()) +
                            ((int) downEvent.getY() - (int) upEvent.getY()) *
                                    ((int) downEvent.getY() - (int) upEvent.getY())
                            < clickSlop;
                    upEvent.recycle();
                    if (clicked && this.item != null && this.imageView.isLoaded()) {
                        // The host given to the constructor must be a TransitionLayer here, or
                        // this cast throws.
                        TransitionLayer transLayer = (TransitionLayer) this.host;
                        transLayer.startTransition(this.imageView, this.item);
                        return true;
                    }
                } else {
                    upEvent.recycle();
                }
                break;
            default:
                break;
        }
        // Touches outside the picture, taps that moved and taps before the image loads all reach
        // the standard handling.
        return super.onTouchEvent(e);
    }

    /**
     * Shared by the title, count and link views. Does nothing unless the bound article has a
     * non-empty web address. Then it starts WebBrowseActivity with the title and with the address
     * passed through AppUtils.appendPostfix. It plays the slide-up transition, which needs the
     * context to be an Activity, and logs a click event.
     */
    @Override
    public final void onClick(View v) {
        if (this.item.getWebUrl() != null && this.item.getWebUrl().length() > 0) {
            Intent webIntent = new Intent();
            webIntent.setAction(Intent.ACTION_VIEW);
            webIntent.setClass(this.context, WebBrowseActivity.class);
            webIntent.putExtra("title", this.item.getTitle());
            webIntent.putExtra("url", AppUtils.appendPostfix(this.item.getWebUrl()));
            this.context.startActivity(webIntent);
            ((Activity) this.context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
            AnalyticsHelper.sendEvent("screen_street_snap", "one_click", "click_origin_link",
                    System.currentTimeMillis());
        }
    }
}

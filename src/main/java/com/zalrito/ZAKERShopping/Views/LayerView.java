/*
 * Keeps the app's full-screen layers as child views, with their order in layerStack: the front
 * entry is currentType and the second entry is the layer beneath. Show methods build a layer
 * through the LayerManager singleton, store it, add its view and push its type. switchLayer pops
 * the front entry and replaceLayer swaps it, and both release the outgoing layer. enabled gates
 * the show methods and handleBack during transitions, and deferredTask also holds off showList and
 * showStage until onResume posts it. showContent and showError reach the top layer only when it is
 * a ListSlidingView.
 */
package com.zalrito.ZAKERShopping.Views;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Views.Component.ClosablePopupWindow;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.LayerLifecycle;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.interfaces.StateView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Holds a stack of full-screen layers. layers maps each LayerType to at most one Layer, so a
 * type can only be on screen once, and every show method returns early if its type is already
 * present.
 */
public class LayerView extends RelativeLayout implements ChannelView, StateView, LayerLifecycle {

    /**
     * removeLayer and clearLayers drop entries here, and they also release the layer and detach
     * its view.
     */
    Map<com.zalrito.ZAKERShopping.Views.Layers.LayerType, Layer> layers;
    /**
     * Cleared by beginTransition; while false, handleBack consumes the press and the show methods
     * return at once.
     */
    boolean enabled = true;
    FragmentActivity activity;
    /**
     * Type of the top layer, equal to layerStack's front entry once each show method, switchLayer
     * or replaceLayer returns.
     */
    com.zalrito.ZAKERShopping.Views.Layers.LayerType currentType;
    /**
     * Closed on both onPause and onResume, but only onResume drops the reference.
     */
    ClosablePopupWindow updater;

    Runnable pendingTask;
    /**
     * While set, showList and showStage return early; onResume posts it to this view's queue and
     * clears it, so it runs once.
     */
    Runnable deferredTask;
    /**
     * For example, showList then showDetail leaves [DETAIL, LIST], and index 1 is what
     * getPreviousType returns.
     */
    LinkedList<com.zalrito.ZAKERShopping.Views.Layers.LayerType> layerStack = new LinkedList<com.zalrito.ZAKERShopping.Views.Layers.LayerType>();

    public LayerView(FragmentActivity activity) {
        super(activity);

        layers = new HashMap<com.zalrito.ZAKERShopping.Views.Layers.LayerType, Layer>();

        this.activity = activity;
    }

    private Layer getLayer(com.zalrito.ZAKERShopping.Views.Layers.LayerType type) {
        return layers.get(type);
    }

    /**
     * Walks the map with its iterator and removes entries through it, so they can be dropped
     * mid-walk. Each layer is released and detached under the activity lock, and ImageLoader is
     * cleared after the lock is left.
     */
    @Override
    public final void clearLayers() {
        synchronized (activity) {
            final Iterator<com.zalrito.ZAKERShopping.Views.Layers.LayerType> it = layers.keySet().iterator();
            while (it.hasNext()) {
                com.zalrito.ZAKERShopping.Views.Layers.LayerType type = it.next();
                Layer layer = layers.get(type);
                it.remove();
                if (AppConstants.debugMode)
                    Log.e("ExampleBaseShop", "clearLayer: remove layer is:" + layer);
                if (layer != null) {
                    if (layer.isEmpty()) {
                        LayerManager.getInstance().updateTitle(activity, layer.getCurrentPage(), type);
                    }
                    layer.release();
                    LayerView.this.removeView(layer.getView());
                }
            }
            LayerManager.getInstance().clearLayers();
        }
        ImageLoader.getInstance().clear();
    }

    /**
     * True means the press is consumed: always while a transition runs, or when the top layer can
     * go back; false when there is no top layer.
     */
    @Override
    public boolean handleBack() {
        if (!enabled) {
            return true;
        }
        Layer v = layers.get(currentType);
        if (v == null) {
            return false;
        } else {
            if (v.canGoBack()) {
                return true;
            }
        }
        // LIST and SHOW_STAGE are root layers. Back is not consumed there, so the activity handles
        // it.
        if (currentType == com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST || currentType == com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE) {
            return false;
        }
        // The pop comes first so hideCurrentLayer activates the layer now on top, e.g. [DETAIL,
        // LIST] becomes [LIST].
        switchLayer(currentType);
        hideCurrentLayer();
        return true;
    }

    /**
     * Acts only while the top layer is loading: LayerManager maps its page to the layer beneath,
     * which is shown at that page unless the result is negative.
     */
    protected final void refreshCurrentLayer() {
        Layer p = getPreviousLayer();
        Layer c = getCurrentLayer();
        if (c.isLoading()) {
            int pageIndex = c.getCurrentPage();
            pageIndex = LayerManager.getInstance().getPageIndex(pageIndex, currentType, getPreviousType());
            if (pageIndex >= 0) {
                p.setCurrentPage(pageIndex);
                p.show();
            }
        }
    }

    /**
     * Pops layerStack's front, so type must be currentType; root types are never popped. At least
     * two entries are needed because index 1 is read first, and afterwards currentType becomes the
     * entry that was beneath.
     */
    protected final void switchLayer(com.zalrito.ZAKERShopping.Views.Layers.LayerType type) {
        if (type == com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST || type == com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE) {
            return;
        }
        com.zalrito.ZAKERShopping.Views.Layers.LayerType type2 = layerStack.get(1);
        Layer p = layers.get(type2);
        // The layer beneath reselects its current page before the top layer goes, unless it is a
        // LIST, SHOW_STAGE or DETAIL layer.
        if (p != null && type2 != com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST && type2 != com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE && type2 != com.zalrito.ZAKERShopping.Views.Layers.LayerType.DETAIL) {
            p.setCurrentPage(p.getCurrentPage());
        }
        removeLayer(type);
        LayerManager.getInstance().removeLayer(type);
        layerStack.removeFirst();
        currentType = layerStack.peek();
    }

    /**
     * Drops one type from the map and the view tree only; layerStack and LayerManager are left to
     * the caller, and a missing type just logs.
     */
    private void removeLayer(com.zalrito.ZAKERShopping.Views.Layers.LayerType type) {
        Layer layer = layers.remove(type);
        if (AppConstants.debugMode)
            Log.e("ExampleBaseShop", "clearLayer: remove layer is:" + layer);
        if (layer != null) {
            if (layer.isEmpty()) {
                LayerManager.getInstance().updateTitle(activity, layer.getCurrentPage(), type);
            }
            layer.release();
            LayerView.this.removeView(layer.getView());
        }
    }

    /**
     * A waiting deferredTask, a running transition or an existing LIST layer each make this a
     * no-op.
     */
    @Override
    public final void showList(BaseItem c) {
        if (deferredTask != null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (layers.containsKey(com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST)) {
            return;
        }
        // Set before building because addLayer files the layer under currentType.
        currentType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST;
        Layer v = LayerManager.getInstance().showList(c, activity, this);
        addLayer(v);
    }

    /**
     * Stores, shows and activates the layer, then pushes its type, so the layer's show runs twice:
     * once here and once in activateLayer.
     */
    private void addLayer(Layer v) {
        layers.put(currentType, v);
        // Index 0 puts the view first in child order, so it is drawn beneath views already added;
        // SlidingLayerView slides the last child.
        addView(v.getView(), 0, new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        v.show();
        activateLayer();
        layerStack.addFirst(currentType);
    }

    /**
     * Unlike showList, this ignores deferredTask and checks for an existing layer before enabled;
     * the type is pushed before the transition starts.
     */
    @Override
    public final void showDetail(final String link) {
        if (layers.containsKey(com.zalrito.ZAKERShopping.Views.Layers.LayerType.DETAIL)) {
            return;
        }
        if (!enabled) {
            return;
        }
        currentType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.DETAIL;
        Layer v = LayerManager.getInstance().showDetail(activity, this, link);
        layers.put(currentType, v);
        addView(v.getView(), 0, new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        layerStack.addFirst(currentType);
        showCurrentLayer();
    }

    /**
     * As showDetail, except the type is pushed after showCurrentLayer returns, so during that call
     * layerStack's front is still the previous type.
     */
    @Override
    public final void showPicture(Article a) {
        if (layers.containsKey(com.zalrito.ZAKERShopping.Views.Layers.LayerType.PICTURE)) {
            return;
        }
        if (!enabled) {
            return;
        }
        currentType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.PICTURE;
        Layer v = LayerManager.getInstance().showPicture(activity, this, a);
        layers.put(currentType, v);
        addView(v.getView(), 0, new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        showCurrentLayer();
        layerStack.addFirst(currentType);
    }

    /**
     * Root types return early; otherwise the layer at stack index 1 hides its pager.
     */
    @Override
    public final void pauseCurrentLayer() {
        if (currentType == com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST || currentType == com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE) {
            return;
        }
        Layer p = getPreviousLayer();
        if (p != null) {
            p.hidePager();
        }
    }

    public final Layer getCurrentLayer() {
        return layers.get(currentType);
    }

    protected final Layer getPreviousLayer() {
        return getLayer(getPreviousType());
    }

    /**
     * Runs the deferred task once, which reopens showList and showStage, then closes and forgets
     * the popup and rebuilds a list layer's content.
     */
    @Override
    public final void onResume() {
        if (deferredTask != null) {
            post(deferredTask);
            deferredTask = null;
        }
        pendingTask = null;
        if (updater != null) {
            updater.close();
            updater = null;
        }
        Layer v = getLayer(currentType);
        if (v != null && v instanceof ListSlidingView) {
            ((ListSlidingView) v).resetContent();
        }
    }

    @Override
    public final void onPause() {
        if (updater != null) {
            updater.close();
        }
        Layer v = getLayer(currentType);
        if (v != null && v instanceof ListSlidingView) {
            ((ListSlidingView) v).stopLoading();
        }
    }

    /**
     * Base transition without animation; SlidingLayerView overrides this and hideCurrentLayer with
     * slides.
     */
    protected void showCurrentLayer() {
        beginTransition();
        activateLayer();
    }

    protected void hideCurrentLayer() {
        beginTransition();
        activateLayer();
    }

    /**
     * show is always followed by onActivated, in that order.
     */
    protected final void activateLayer() {
        Layer v = getLayer(currentType);
        if (v != null) {
            v.show();
            v.onActivated();
        }
    }

    /**
     * Input stays off until a subclass turns it back on; SlidingLayerView does so in
     * finishTransition and when a slide animation ends.
     */
    protected final void beginTransition() {
        enabled = false;
        Layer v = getLayer(currentType);
    }

    @Override
    public void onLayerReset() {
    }

    /**
     * Swaps the top layer in place and keeps the stack depth, e.g. [LIST] becomes [SHOW_STAGE];
     * any type2 other than SHOW_STAGE builds a list layer. removeFirst needs a non-empty stack.
     */
    @Override
    public final void replaceLayer(BaseItem item, com.zalrito.ZAKERShopping.Views.Layers.LayerType type2) {
        LayerManager m = LayerManager.getInstance();

        // Read before the swap, while currentType still names the outgoing layer.
        DataProvider dp = m.getController();
        ListAdapter la = m.getLayer(currentType);

        Layer v = null;
        if (type2 == com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE) {
            v = m.showStageLayer(item, activity, this);
        } else {
            v = m.showList(item, activity, this);
        }
        // Added without an index, so the new view is last in child order and sits above the
        // outgoing one until that is removed.
        addView(v.getView(), new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        v.show();
        removeLayer(currentType);
        currentType = type2;
        layers.put(currentType, v);
        activateLayer();
        if (dp != null) {
            dp.notifyObservers();
        }
        // The outgoing adapter was cleared by its layer's release and has no provider left to
        // reload from.
        if (la != null) {
            la.clear();
        }
        layerStack.removeFirst();
        layerStack.addFirst(type2);
    }

    /**
     * Shows the top layer again without calling onActivated.
     */
    @Override
    public final void resumeCurrentLayer() {
        Layer v = getCurrentLayer();
        if (v != null) {
            v.show();
        }
    }

    @Override
    public final void showStage(BaseItem c) {
        if (deferredTask != null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (layers.containsKey(com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE)) {
            return;
        }
        currentType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE;
        Layer v = LayerManager.getInstance().showStage(c, activity, this);
        addLayer(v);
    }

    @Override
    public final void showStagePicture(final String link) {
        if (layers.containsKey(com.zalrito.ZAKERShopping.Views.Layers.LayerType.STAGE_PICTURE)) {
            return;
        }
        if (!enabled) {
            return;
        }
        currentType = com.zalrito.ZAKERShopping.Views.Layers.LayerType.STAGE_PICTURE;
        Layer v = LayerManager.getInstance().showStagePicture(activity, this, link);
        layers.put(currentType, v);
        addView(v.getView(), 0, new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        layerStack.addFirst(currentType);
        showCurrentLayer();
    }

    @Override
    public final void dismissLayerController() {
        DataProvider dp = LayerManager.getInstance().getController();
        if (dp != null) {
            dp.release();
        }
    }

    @Override
    public final com.zalrito.ZAKERShopping.Views.Layers.LayerType getCurrentType() {
        return currentType;
    }

    /**
     * Reloads the first page of the current channel through the shared controller.
     */
    @Override
    public final void reload() {
        DataProvider dp = LayerManager.getInstance().getController();
        if (dp != null) {
            dp.reloadFirstPage();
        }
    }

    /**
     * The controller brought content: the list layer rebuilds its pages and drops its loading
     * overlay.
     */
    @Override
    public final void showContent() {
        Layer v = getLayer(currentType);
        if (v != null && v instanceof ListSlidingView) {
            // The rebuild puts the pager on page 1; the page shown (e.g. the one restored for the
            // channel) is selected again while the new data still has it.
            int page = v.getCurrentPage();
            ((ListSlidingView) v).resetContent();
            // For example, page 3 is reselected when the new data has 5 pages, but not when it has
            // 2.
            if (page <= v.getPageCount()) {
                v.setCurrentPage(page);
            }
        }
    }

    /**
     * The load failed: the list layer's loading spinner stops.
     */
    @Override
    public final void showError() {
        Layer v = getLayer(currentType);
        if (v != null && v instanceof ListSlidingView) {
            ((ListSlidingView) v).stopLoading();
        }
    }

    /**
     * Called once by a layer that has this host as its state listener, when it is next activated.
     * The host holds nothing for it.
     */
    @Override
    public void release() {
    }

    /**
     * LinkedList.get throws IndexOutOfBoundsException when fewer than two layers are stacked.
     */
    private com.zalrito.ZAKERShopping.Views.Layers.LayerType getPreviousType() {
        return layerStack.get(1);
    }
}

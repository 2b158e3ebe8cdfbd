/*
 * A singleton registry that builds layers and keeps one ListAdapter per LayerType, together with
 * one shared DataProvider controller. Each show method creates the layer view, an adapter and a
 * pager page source for its type, wires the adapter to the page source, registers the adapter
 * under its type and jumps to a start page. showList, showStage and showStageLayer create a fresh
 * ChannelDataLoader that becomes the controller, while showDetail and showStagePicture build their
 * adapters on whatever controller is current, so they depend on one of those calls coming first.
 * Removing a layer clears its adapter and unregisters it from the controller, and removing LIST
 * also releases the controller.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.content.Context;

import com.zalrito.ZAKERShopping.Utils.ListContentHelper;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Views.LayerView;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailLayer;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailPagerAdapter;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.GalleryPagerAdapter;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.TransitionLayer;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListPagerAdapter;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.list.TitleViewFactory;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureAdapter;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureLayer;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.adapter.ArticleListAdapter;
import com.zalrito.ZAKERShopping.adapter.ArticleMediaAdapter;
import com.zalrito.ZAKERShopping.adapter.ChannelDataLoader;
import com.zalrito.ZAKERShopping.adapter.ChannelManager;
import com.zalrito.ZAKERShopping.adapter.FavoriteChecker;
import com.zalrito.ZAKERShopping.adapter.MediaAdapter;
import com.zalrito.ZAKERShopping.adapter.StageDataManager;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.interfaces.StateView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LayerManager {
	
	/**
	 * The field below is already set when the class loads, so this lazy branch only runs if
	 * instance was set to null.
	 */
	public static synchronized LayerManager getInstance() {
		if(instance == null)
			instance = new LayerManager();
		return instance;
	}
	
	public static LayerManager instance = new LayerManager();
	
	/**
	 * Holds at most one adapter per type; each put replaces the adapter already registered for
	 * that type.
	 */
	Map<LayerType, ListAdapter> layers = new HashMap<LayerType, ListAdapter>();
	
	DataProvider controller;
	
	/**
	 * Maps a position in one layer to the position of the same item in another by way of the
	 * item's key; it returns -1 when the source layer is not registered or has no key at that
	 * index.
	 */
	public final int getPageIndex(int index, final LayerType fromLayerType, final LayerType toLayerType) {
		final DataSource from = (DataSource) layers.get(fromLayerType);
		if(from == null)
			return -1;
		
		final String key = from.getItemKey(index);
		if(key == null)
			return -1;
		
		return ((DataSource) layers.get(toLayerType)).findPosition(key);
	}
	
	// 记录频道当前页的标题
	public final void updateTitle(final Context context, final int pos, final LayerType type) {
		// Any type other than LIST or SHOW_STAGE, or a missing adapter, saves this empty name for
		// the channel.
		String itemName = "";
		final ListAdapter adapter;
		if(controller instanceof ChannelDataLoader) {
			adapter = layers.get(type);
			if(adapter != null) {
				// LIST passes pos through unchanged, while SHOW_STAGE shifts it down by one before
				// looking up the title.
				if(type == LayerType.LIST)
					itemName = ((ChannelManager) adapter).getFirstName(pos);
				else if(type == LayerType.SHOW_STAGE)
					itemName = ((StageDataManager) adapter).getItemTitle(pos - 1);
			}
			final BaseItem channel = ((ChannelDataLoader) controller).getChannelInfo();
			if(channel != null && channel.getPk() != null) {
				SettingsStore.init(context);
				SettingsStore.saveName(channel.getPk(), itemName);// 保存
			}
		}
	}
	
	public final void clearLayers() {
		// The loop walks a copy of the keys, so removeLayer can remove entries from the map without
		// a ConcurrentModificationException. LIST goes last because it releases the controller.
		Iterator<LayerType> iterator = new ArrayList<LayerType>(layers.keySet()).iterator();
		while(iterator.hasNext()) {
			final LayerType type = iterator.next();
			// This removes the key from the copied list only; the map entry is removed by
			// removeLayer.
			iterator.remove();
			if(type != LayerType.LIST)
				removeLayer(type);
		}
		if(layers.containsKey(LayerType.LIST))
			removeLayer(LayerType.LIST);
	}
	
	public final void removeLayer(final LayerType type) {
		// An unregistered type gives null here, but for LIST the controller is still released
		// below.
		final ListAdapter adapter = layers.remove(type);
		if(adapter != null) {
			adapter.clear();
			if(adapter instanceof DataSource)
				controller.removeObserver((DataSource) adapter);
		}
		
		// The controller is released only after the LIST adapter has been unregistered from it.
		if(type == LayerType.LIST && controller != null) {
			controller.release();
			controller = null;
		}
	}
	
	public final Layer showList(BaseItem item,
			Context context, ChannelView content) {
		return createItemLayer(item, context, content, LayerType.LIST);
	}

	public final Layer showStage(BaseItem item,
			Context context, ChannelView content) {
		return createItemLayer(item, context, content, LayerType.SHOW_STAGE);
	}

	public final Layer showDetail(Context context, ChannelView content,
			String pk) {
		// Detail pages are built on the current controller rather than a new loader.
		final Layer detail = createLayerView(context, LayerType.DETAIL, content);
		detail.setLayerView((LayerView) content);
		BaseLayer detailLayer = (BaseLayer) detail;
		final ArticleListAdapter adapter = new ArticleListAdapter(controller);
		// The adapter is registered before the page source is built from it.
		layers.put(LayerType.DETAIL, adapter);
		final AbstractItemAdapter pageSource = createListener(context, adapter, detail, LayerType.DETAIL);
		adapter.setListener((DetailPagerAdapter) pageSource);
		detailLayer.setPageSource(pageSource);
		// The position found for pk is passed directly to setCurrentPage, which treats it as a
		// 1-based page number.
		final int index = adapter.findPosition(pk);
		detailLayer.setCurrentPage(index);
		return detail;
	}

	public final Layer showPicture(Context context, ChannelView content,
	                                     Article article) {
		// The pictures come from the article itself, not from the controller, and the layer always
		// opens on page 1.
		final ListAdapter adapter = new MediaAdapter(article);
		LayerType type = LayerType.PICTURE;
		final Layer pictureLayer = createLayer(context, content, adapter, type);
		pictureLayer.setCurrentPage(1);
		return pictureLayer;
	}

	/**
	 * Only for PICTURE and STAGE_PICTURE, because the layer and page source are cast to
	 * PictureLayer and PictureAdapter.
	 */
	private Layer createLayer(Context context, ChannelView channelView,
			ListAdapter adapter, LayerType type) {
		// The layer view is created and given its host before the adapter is registered and the
		// page source is built.
		final Layer pictureLayer = createLayerView(context, type, channelView);
		pictureLayer.setLayerView((LayerView) channelView);
		layers.put(type, adapter);
		AbstractItemAdapter pictureAdatper = createListener(context, adapter, pictureLayer, type);
		((PictureLayer)pictureLayer).setPageSource((PictureAdapter) pictureAdatper);
		return pictureLayer;
	}

	public final Layer showStagePicture(Context context,
			ChannelView content, String pk) {
		LayerType type = LayerType.STAGE_PICTURE;
		// The media adapter reads from the current controller, so a list or stage layer must have
		// been created first.
		final ArticleMediaAdapter adapter = (ArticleMediaAdapter) createAdapter(type, controller);
		Layer pictureLayer = createLayer(context, content, adapter, type);
		PictureLayer stagePictureLayer = (PictureLayer) pictureLayer;
		// The layer receives the media list before jumping to the page for pk.
		stagePictureLayer.setPictures(adapter.getMediaList());
		final int index = adapter.findPosition(pk);
		pictureLayer.setCurrentPage(index);
		return pictureLayer;
	}

	public final Layer showStageLayer(BaseItem item,
			Context context, ChannelView content) {
		// Gives the same result as showStage.
		return createItemLayer(item, context, content, LayerType.SHOW_STAGE);
	}

	private Layer createItemLayer(
			BaseItem item, Context context, ChannelView channelView, LayerType layerType) {
		final ChannelDataLoader loader = new ChannelDataLoader(item);
		loader.setListener((StateView) channelView);
		item.getPk();
		// The new loader replaces the shared controller, so later detail and stage-picture layers
		// read from this item's data.
		controller = loader;

		final Layer layer = createLayerView(context, layerType, channelView);
		layer.setLayerView((LayerView) channelView);
		final BaseLayer baseLayer = (BaseLayer) layer;
		
		final ListAdapter adapter = createAdapter(layerType, loader);
		
		layers.put(layerType, adapter);
		final AbstractItemAdapter pageSource = createListener(context, adapter, layer, layerType);
		((DataSource) adapter).setListener((DataListener) pageSource);
		baseLayer.setPageSource(pageSource);
		final ListSlidingView slidingView = (ListSlidingView) layer;
		slidingView.setCategoryView(new CategoryView(context, item.getPk(), layer));
		boolean isLoading;
		final FavoriteChecker favoriteChecker = new FavoriteChecker();
		// A null item counts as a favorite here, so it is always marked as loading.
		boolean isNotFavorite = item != null?favoriteChecker.isNotFavorite(item):false;
		// A favorite is always marked as loading; a non-favorite only when the loader can use its
		// cache.
		if(isNotFavorite){
			isLoading = loader.canUseCache() ? true : false;
		}
		else{
			isLoading = true;
		}
		if(isLoading){
			slidingView.markLoading();
		}
		SettingsStore.init(context);
		// The name saved by updateTitle for this channel decides which page the layer reopens on.
		final String firstItemName = SettingsStore.loadName(item.getPk());
		ListAdapter channelManager = layers.get(layerType);

		int requestPage;
		if (firstItemName == ""){
			requestPage = 1;
		}else{
			requestPage = ((DataSource) channelManager).findPosition(firstItemName);
		}
		// A position of zero or less falls back to page 1.
		if(requestPage <= 0){
			requestPage = 1;
		}
		// A stale name that points past the end is cleared; e.g. a saved position 12 in a layer
		// with 10 pages resets the name and opens page 1.
		if(requestPage > layer.getPageCount() && item.getPk() != null)
		{
			SettingsStore.init(context);
			SettingsStore.saveName(item.getPk(), "");
			requestPage = 1;
		}
		layer.setCurrentPage(requestPage);
		return layer;
	}

	public final DataProvider getController() {
		return controller;
	}

	public final ListAdapter getLayer(final LayerType type) {
		return layers.get(type);
	}

	//按照类型创建层
	private static Layer createLayerView(Context context,
			LayerType type, ChannelView channelView) {
		// Types without a case here, if any, leave baseLayer null.
		BaseLayer baseLayer = null;
		switch (type) {
		case LIST:
		baseLayer = new ListSlidingView(context, channelView);
			break;
		case DETAIL:
			baseLayer = new DetailLayer(context, channelView);
			break;
		case PICTURE:
			baseLayer = new PictureLayer(context, channelView, false, false);
			break;
		case SHOW_STAGE:
			baseLayer = new TransitionLayer(context, channelView);
			break;
		case STAGE_PICTURE:
			baseLayer = new PictureLayer(context, channelView, true, true);
			break;
		default:
			break;
		}
		return baseLayer;
	}

	//按照类型创建Adapter
	private static ListAdapter createAdapter(LayerType type,
			DataProvider controller) {
		// PICTURE has no case here; showPicture builds its MediaAdapter directly.
		ListAdapter adapter = null;
		switch (type) {
		case LIST:
			adapter = new ChannelManager(controller);
			break;
		case DETAIL:
			adapter = new ArticleListAdapter(controller);
			break;
		case SHOW_STAGE:
			adapter = new StageDataManager(controller);
			break;
		case STAGE_PICTURE:
			adapter = new ArticleMediaAdapter(controller);
			break;
		default:
			break;
		}
		return adapter;
	}

	//按照类型创建listener
	private static AbstractItemAdapter createListener(Context context,
			ListAdapter adapter, Layer dataSource, LayerType type) {
		// LIST is the only type whose page source also gets a title factory and a content helper.
		AbstractItemAdapter pictureAdapter = null;
		switch (type) {
		case LIST:
			pictureAdapter = new ListPagerAdapter(context,
					new TitleViewFactory(context, (ChannelManager) adapter),
					new ListContentHelper(context, adapter), adapter, dataSource);
			break;
		case DETAIL:
			pictureAdapter = new DetailPagerAdapter(
					(ArticleListAdapter) adapter, context, dataSource);
			break;
		case PICTURE:
			pictureAdapter = new PictureAdapter(context, adapter,
					dataSource);
			break;
		case SHOW_STAGE:
			pictureAdapter = new GalleryPagerAdapter(
					(StageDataManager) adapter, context, dataSource);
			break;
		case STAGE_PICTURE:
			pictureAdapter = new PictureAdapter(context, adapter,
					dataSource);
			break;
		default:
			break;
		}
		return pictureAdapter;
	}
}

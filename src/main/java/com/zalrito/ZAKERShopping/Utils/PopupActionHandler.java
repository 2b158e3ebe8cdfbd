package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

import com.zalrito.ZAKERShopping.Views.Component.OnItemPickListener;
import com.zalrito.ZAKERShopping.Views.Component.PopupListener;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.LabeledPair;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.model.Tab;

import java.util.List;

/**
 * Carries out the entry picked in the share popup (SharePopupWindow) for a product (article set)
 * or for a picture (article null, media set): the WeChat, QQ, e-mail and "more" entries go to
 * ShareUtils; a share target of the server's list (a Tab: Sina Weibo, Tencent Weibo, QQ Zone)
 * opens the share editor through the callback.
 */
public final class PopupActionHandler implements OnItemPickListener, PopupListener {

	private final Article article;
	private final List<Tab> tabs;
	private final Context context;
	private final BuyCallback callback;
	private final Media media;

	public PopupActionHandler(Article article, List<Tab> tabs, Context context, BuyCallback callback, Media media) {
		this.article = article;
		this.tabs = tabs;
		this.context = context;
		this.callback = callback;
		this.media = media;
	}

	@Override
	public boolean onItemPicked(int ordinal, LabeledPair item) {
		if (item == null || item.getKey() == null) {
			return false;
		}
		String key = item.getKey();
		ShareUtils share = ShareUtils.getInstance(context);
		if ("weixin_pk".equals(key)) {
			return (article != null) ? share.shareArticleToWeixin(article) : share.sharePicToWeixin(media);
		}
		if ("weixin_friend_pk".equals(key)) {
			return (article != null) ? share.sendArticleToWeixin(article, true) : share.sendPicToWeixin(media, true);
		}
		if ("qq_pk".equals(key)) {
			if (article == null) {
				return false;
			}
			share.shareArticleToQq(article);
			return true;
		}
		if ("email_pk".equals(key)) {
			if (article != null) {
				share.shareArticleByEmail(article);
			} else {
				share.sharePicByEmail(media);
			}
			return true;
		}
		if ("more_pk".equals(key)) {
			if (article != null) {
				share.shareArticleBySystem(article);
			} else {
				share.sharePicBySystem(media);
			}
			return true;
		}
		Tab tab = findTab(key);
		if (tab == null || callback == null) {
			return false;
		}
		if (article != null) {
			callback.shareProduct(key, tab.getUrl(), tab.getFriendUrl());
		} else {
			callback.reportStatistic(key, tab.getUrl(), tab.getFriendUrl());
		}
		return true;
	}

	private Tab findTab(String key) {
		if (tabs != null) {
			for (Tab tab : tabs) {
				if (key.equals(tab.getKey())) {
					return tab;
				}
			}
		}
		return null;
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
		if (callback != null) {
			callback.onPopupDismissed();
		}
	}
}

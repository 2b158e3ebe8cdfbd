/*
 * Holds the Media of one Article for list display. Each Media is stamped with the article's pk,
 * web URL, titles, 1-based index and media count, the same way ArticleMediaAdapter does for many
 * articles. The no-argument constructor leaves the list empty.
 */
package com.zalrito.ZAKERShopping.adapter;

import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.Media;

import java.util.LinkedList;
import java.util.List;

public final class MediaAdapter implements ListAdapter {

	List<Media> items = new LinkedList<Media>();

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	public MediaAdapter() {

	}

	public MediaAdapter(Article article) {
		addItems(article);
	}

	private void addItems(Article article) {
		// The article must have a media list; null entries are skipped while stamping but are
		// still added.
		List<Media> medias = article.getMediaList();
		int count = medias.size();
		for (int index = 0; index < count; index++) {
			Media media = medias.get(index);
			if (media != null) {
				media.setLabel(article.getPk());
				media.setTagName(article.getWebUrl());

				media.setIndex(index + 1);
				media.setRowCount(count);
				media.setCaption(article.getTitle());
				media.setHeadline(article.getTitle2());
			}

		}
		items.addAll(medias);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final void clear() {
		items.clear();
	}
}

/*
 * Holds one article parsed from a JSON object, including its Media entries. Missing string keys
 * fall back to AppConstants.unusedPath, except share_weixin_url, need_user_info and origin_url,
 * which fall back to null. ArticleListAdapter filters on getType. The media adapters read
 * getMediaList, getPk, getWebUrl, getTitle and getTitle2 to stamp each Media.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Article extends BaseModel {

	private List<Media> media;
	private String pk = null;
	private String title = null;
	private String price = null;
	private String originalPrice = null;
	private String favor = null;
	private String content = null;
	private String type = null;
	private String commentUrl = null;
	private String displayComment = null;
	private String tpl = null;
	private String webUrl = null;
	private String webUrl2 = null;
	private String shareWeixinUrl = null;
	private String shareByLabel = null;
	private String title1 = null;
	private String needUserInfo = null;
	protected String originUrl = null;
	private String title2 = null;
	private String taobaoId = null;

	/**
	 * A null json changes nothing.
	 */
	public final void parseJson(JSONObject json) {
		if (json != null) {
			this.pk = json.optString("pk", AppConstants.unusedPath);
			this.title = json
					.optString("title", AppConstants.unusedPath);
			this.price = json
					.optString("price", AppConstants.unusedPath);
			this.originalPrice = json.optString("original_price",
					AppConstants.unusedPath);
			this.favor = json
					.optString("favor", AppConstants.unusedPath);
			this.content = json
					.optString("content", AppConstants.unusedPath);
			this.type = json
					.optString("type", AppConstants.unusedPath);
			this.commentUrl = json.optString("comment_url",
					AppConstants.unusedPath);
			this.displayComment = json.optString("display_comment",
					AppConstants.unusedPath);
			this.tpl = json
					.optString("tpl", AppConstants.unusedPath);
			this.webUrl = json.optString("weburl",
					AppConstants.unusedPath);
			this.webUrl2 = json.optString("weburl2",
					AppConstants.unusedPath);
			this.shareByLabel = json.optString("share_by_label",
					AppConstants.unusedPath);
			this.title1 = json
					.optString("title1", AppConstants.unusedPath);


			this.title2 = json
					.optString("title2", AppConstants.unusedPath);

			this.taobaoId = json
					.optString("taobao_id", AppConstants.unusedPath);

			this.shareWeixinUrl = json.optString("share_weixin_url",
					null); 
			this.needUserInfo = json.optString("need_user_info",
					null);
			this.originUrl = json.optString("origin_url", null);

			// media is set only when the key holds an array. Otherwise it keeps its earlier value,
			// which is null for a new object, so getMediaList can return null.
			JSONArray mediaArray = json.optJSONArray("media");
			if (mediaArray != null) {
				this.media = new ArrayList<Media>();
				for (int j = 0; j < mediaArray.length(); ++j) {
					// optJSONObject gives null for an element that is not an object, and
					// Media.parseJson ignores null. Such an element therefore becomes a Media with
					// all fields null and still counts in the list.
					JSONObject mediaJson = mediaArray
							.optJSONObject(j);
					Media mediaItem = new Media();
					mediaItem.parseJson(mediaJson);
					this.media.add(mediaItem);
				}
			}
		}

	}

	public final String getShareWeixinUrl() {
		return shareWeixinUrl;
	}

	public final String getPk() {
		return this.pk;
	}

	public final String getTitle() {
		return this.title;
	}
	
	public final String getTitle2() {
		return this.title2;
	}

	public final String getPrice() {
		return this.price;
	}

	public final String getOriginalPrice() {
		return this.originalPrice;
	}

	public final String getContent() {
		return this.content;
	}

	public final String getType() {
		return this.type;
	}

	public final String getCommentUrl() {
		return this.commentUrl;
	}

	public final String getWebUrl() {
		return this.webUrl;
	}

	public final List<Media> getMediaList() {
		return this.media;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}

	public final String getTaobaoId() {
		return taobaoId;
	}

	/**
	 * Only the exact string "Y" counts; "y", a missing key or any other value gives false.
	 */
	public final boolean isNeedUserInfo() {
		return "Y".equals(needUserInfo);
	}

	public final String getOriginUrl() {
		return this.originUrl;
	}
}

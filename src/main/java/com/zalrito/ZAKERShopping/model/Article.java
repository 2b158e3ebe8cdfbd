package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Article parsed from JSON. ArticleListAdapter filters on its type, and the media adapters stamp
 * its pk, web url and titles onto each media.
 */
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

	public final void parseJson(JSONObject paramJSONObject) {
		if (paramJSONObject != null) {
			// Missing keys default to AppConstants.unusedPath. The exceptions are
			// share_weixin_url, need_user_info and origin_url, which are null when absent.
			this.pk = paramJSONObject.optString("pk", AppConstants.unusedPath);
			this.title = paramJSONObject
					.optString("title", AppConstants.unusedPath);
			this.price = paramJSONObject
					.optString("price", AppConstants.unusedPath);
			this.originalPrice = paramJSONObject.optString("original_price",
					AppConstants.unusedPath);
			this.favor = paramJSONObject
					.optString("favor", AppConstants.unusedPath);
			this.content = paramJSONObject
					.optString("content", AppConstants.unusedPath);
			this.type = paramJSONObject
					.optString("type", AppConstants.unusedPath);
			this.commentUrl = paramJSONObject.optString("comment_url",
					AppConstants.unusedPath);
			this.displayComment = paramJSONObject.optString("display_comment",
					AppConstants.unusedPath);
			this.tpl = paramJSONObject
					.optString("tpl", AppConstants.unusedPath);
			this.webUrl = paramJSONObject.optString("weburl",
					AppConstants.unusedPath);
			this.webUrl2 = paramJSONObject.optString("weburl2",
					AppConstants.unusedPath);
			this.shareByLabel = paramJSONObject.optString("share_by_label",
					AppConstants.unusedPath);
			this.title1 = paramJSONObject
					.optString("title1", AppConstants.unusedPath);


			this.title2 = paramJSONObject
					.optString("title2", AppConstants.unusedPath);

			this.taobaoId = paramJSONObject
					.optString("taobao_id", AppConstants.unusedPath);

			this.shareWeixinUrl = paramJSONObject.optString("share_weixin_url",
					null); 
			this.needUserInfo = paramJSONObject.optString("need_user_info",
					null);
			this.originUrl = paramJSONObject.optString("origin_url", null);

			// media stays null when "media" is missing or not an array. An empty array gives an
			// empty list. Entries that are not objects become Media with null fields, so the list
			// length always equals the array length.
			JSONArray localJSONArray = paramJSONObject.optJSONArray("media");
			if (localJSONArray != null) {
				this.media = new ArrayList<Media>();
				for (int j = 0; j < localJSONArray.length(); ++j) {
					JSONObject localJSONObject = localJSONArray
							.optJSONObject(j);
					Media localMedia = new Media();
					localMedia.parseJson(localJSONObject);
					this.media.add(localMedia);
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
	 * True only for exactly "Y", a case-sensitive match. Channel.isNewChannel ignores case.
	 */
	public final boolean isNeedUserInfo() {
		return "Y".equals(needUserInfo);
	}

	public final String getOriginUrl() {
		return this.originUrl;
	}
}

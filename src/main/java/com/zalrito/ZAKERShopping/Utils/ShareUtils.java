/*
 * Builds share requests for articles and single images and sends them to email, the system share
 * chooser, QQ, WeChat or an in-app editor activity. One instance lives in a static field, and
 * getInstance swaps in the caller's context on every call, so each later method uses the context
 * passed most recently. The email and system paths turn article HTML into plain text the same way:
 * drop everything before the first closing style tag, flatten with Html.fromHtml, then remove
 * U+FFFC. Those paths attach at most one cached image file. The WeChat paths wrap a web page or
 * image object in a media message, add a thumbnail when one is available, and return the boolean
 * from the API call, or false early on null input.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;

import com.zalrito.ZAKERShopping.Activities.EditShareContentActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.Media;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.d;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.k;
import com.tencent.mm.sdk.openapi.o;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 分享功能辅助类
 */
public final class ShareUtils {

	public static ShareUtils instance = null;

	/**
	 * Because getInstance overwrites this on every call, each method uses whichever context was
	 * passed last.
	 */
	private Context context = null;

	private ShareUtils(Context context) {
		this.context = context;
	}

	/**
	 * The same instance is returned on every call, and each call replaces the kept context with its
	 * argument.
	 */
	public static ShareUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUtils(context);
		}
		instance.context = context;
		return instance;
	}

	private static String stripStyleTags(String articleContent) {
		// Only the first "</style>" counts, and the tag itself is kept for Html.fromHtml to drop;
		// "<style>x</style><p>Hi</p>" becomes "</style><p>Hi</p>", which flattens to "Hi". Text
		// without the tag is returned unchanged.
		int pos = articleContent.indexOf("</style>");
		if (pos != -1) {
			articleContent = articleContent.substring(pos);
		}
		return articleContent;
	}

	public final void shareArticleByEmail(Article article) {
		// 获取已缓存的图片路径
		List<String> imagePaths = new ArrayList<String>();
		ImageLoader loader = ImageLoader.getInstance();
		// A path is added for every media item, null when nothing is cached, but sendEmail only
		// looks at the first entry and checks it for null and for the file existing.
		for (Media media : article.getMediaList()) {
			String imagePath = loader.getCachedPath(media.getUrl());
			imagePaths.add(imagePath);
		}

		String articleContent = article.getContent();
		if (articleContent == null || articleContent.length() <= 0) {
			articleContent = "";
		}
		// A null or empty content still gets this footer, so the mail body is never empty.
		articleContent += "\n\n" + context.getString(R.string.original_address) + article.getWebUrl() + "\n\n"
				+ context.getString(R.string.share_from);
		SpannableString text = new SpannableString(Html.fromHtml(stripStyleTags(articleContent)).toString());
		// Html.fromHtml inserts U+FFFC, the object replacement character, wherever an img tag
		// stood; removing it keeps stray placeholder glyphs out of the mail body.
		String content = text.toString().replaceAll(Character.valueOf((char) 0xFFFC).toString(), "");
		sendEmail(article.getTitle(), content, imagePaths);
	}

	public final void sharePicByEmail(Media media) {
		// 获取已缓存的图片路径
		List<String> imagePaths = new ArrayList<String>();
		ImageLoader loader = ImageLoader.getInstance();
		String imagePath = loader.getCachedPath(media.getUrl());
		imagePaths.add(imagePath);

		String articleContent = media.getCaption();
		if (articleContent == null || articleContent.length() <= 0) {
			articleContent = "";
		}
		articleContent += "\n" + context.getString(R.string.share_from);
		SpannableString text = new SpannableString(Html.fromHtml(stripStyleTags(articleContent)).toString());
		String content = text.toString().replaceAll(Character.valueOf((char) 0xFFFC).toString(), "");
		// The subject is the raw caption, so it can be null even though the body falls back to an
		// empty caption.
		sendEmail(media.getCaption(), content, imagePaths);
	}

	/**
	 * The parameter names do not match the keys they are stored under: filePath goes in as
	 * "title", content as "shareUrl" and addr as "webUrl".
	 */
	public final void openShareEditor(String pk, String filePath, String content, String addr, String shareModelPk, String friendUrl) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pk", pk);
		bundle.putString("title", filePath);
		bundle.putString("friendUrl", friendUrl);
		bundle.putString("shareUrl", content);
		bundle.putString("webUrl", addr);
		bundle.putBoolean("flag", true);
		// shareModelPk must be non-null because it is trimmed, and it goes straight onto the
		// Intent, while every other value travels in the Bundle.
		intent.putExtra("shareModelPk", shareModelPk.trim());
		intent.setClass(context, EditShareContentActivity.class);
		intent.putExtras(bundle);
		// The transition call after this casts the context to Activity, so a non-Activity context
		// fails right after the editor has been started.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
	}

	/**
	 * An article with no media item sends a null image URL. The context must be an Activity.
	 */
	public final void shareArticleToQq(Article article) {
		if (article == null) {
			return;
		}
		// 准备组装参数
		Bundle bundle = new Bundle();
		bundle.putString("title", article.getTitle());
		bundle.putString("imageUrl", article.getMediaList().isEmpty() ? null : article.getMediaList().get(0).getUrl());
		bundle.putString("targetUrl", article.getWebUrl());
		// The summary is the raw article content, not HTML-stripped as in the email and system
		// paths.
		bundle.putString("summary", article.getContent());
		bundle.putString("site", context.getString(R.string.app_name));
		bundle.putString("appName", context.getString(R.string.app_name));
		// 发送分享
		com.tencent.tauth.d tencent = com.tencent.tauth.d.a("YOUR_QQ_APP_ID", context);
		Log.e("", "tencent is null?" + (tencent == null));
		// ShareListener ignores every callback, so the caller learns nothing about the outcome of
		// the QQ share.
		tencent.a((Activity) context, bundle, new ShareListener(this));
	}

	private void sendEmail(String subject, String text, List<String> imagePaths) {
		// Any exception thrown while the chooser is being built or started ends in the
		// not_find_email_app toast instead of propagating.
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setType("text/plain");
			intent.setType("image/jpeg");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Callers have already removed U+FFFC; doing it again here also covers text that
			// arrives unfiltered.
			intent.putExtra(Intent.EXTRA_TEXT, text.replaceAll(Character.valueOf((char) 0xFFFC).toString(), ""));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] {});
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			Uri uri = null;
			// Only the first path is tried; a null path or a missing file leaves EXTRA_STREAM set
			// to null, so the mail goes out without an attachment.
			if (imagePaths != null && imagePaths.size() > 0) {
				String imagePath = imagePaths.get(0);
				if (imagePath != null) {
					File imageFile = new File(imagePath);
					if (imageFile.exists()) {
						uri = Uri.fromFile(imageFile);
					}
				}
			}
			// 添加截图数据
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// Only the last setType call takes effect, so the chooser is offered message/rfc822
			// and the earlier text/plain and image/jpeg calls have no effect.
			intent.setType("message/rfc822");
			// 打开绑定Intent的系统服务
			context.startActivity(Intent.createChooser(intent, context.getText(R.string.transmit_email)));
		}
		catch (Exception e) {
			AppUtils.showErrorToast(R.string.not_find_email_app, context);
		}
	}

	/**
	 * A null content is left out; a null web URL is written as the text "null". The last setType
	 * wins, so the type is "image/jpeg".
	 */
	public final void shareArticleBySystem(Article article) {
		// getImagePaths has already dropped null and empty paths, so the first entry is attached
		// without checking that the file exists.
		List<String> imgPaths = getImagePaths(article);

		String airticleContent = "\n" + (article.getContent() == null ? "" : article.getContent()) + "\n 原文地址：" + article.getWebUrl() + "\n\n 来自ExampleShop";

		SpannableString spannable = new SpannableString(Html.fromHtml(stripStyleTags(airticleContent)).toString());

		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		intent.setType("image/jpeg");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String text = spannable.toString();
		intent.putExtra(Intent.EXTRA_TEXT, text.replaceAll(Character.valueOf((char) 0xFFFC).toString(), ""));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {});
		intent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
		Uri uri = null;
		if (imgPaths != null && imgPaths.size() > 0) {
			String path = imgPaths.get(0);
			uri = Uri.fromFile(new File(path));
		}
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		context.startActivity(Intent.createChooser(intent, context.getText(R.string.more)));// 打开绑定Intent的系统服务
	}

	public final void sharePicBySystem(Media media) {
		ImageLoader loader = ImageLoader.getInstance();
		String imgPath = loader.getCachedPath(media.getUrl());
		// A null caption is replaced by an empty string here, but the subject set below still uses
		// the raw caption.
		String str = "\n" + (media.getCaption() == null ? "" : media.getCaption()) + "\n\n" + context.getString(R.string.share_from);
		SpannableString spannable = new SpannableString(Html.fromHtml(stripStyleTags(str)).toString());
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		intent.setType("image/jpeg");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String text = spannable.toString();
		intent.putExtra(Intent.EXTRA_TEXT, text.replaceAll(Character.valueOf((char) 0xFFFC).toString(), ""));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {});
		intent.putExtra(Intent.EXTRA_SUBJECT, media.getCaption());
		// With no cached path, EXTRA_STREAM is not set at all; with a path whose file is missing,
		// it is set to null.
		if (imgPath != null) {
			File imageFile = new File(imgPath);
			Uri uri = null;
			if (imageFile.exists()) {
				uri = Uri.fromFile(imageFile);
			}
			// 添加截图数据
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		// 打开绑定Intent的系统服务
		context.startActivity(Intent.createChooser(intent, context.getText(R.string.more)));
	}

	/** 分享文章到微信朋友 */
	public final boolean shareArticleToWeixin(Article article) {
		return sendArticleToWeixin(article, false);
	}

	/**
	 * 发送文章给微信
	 *
	 * @param toTimeline
	 *            true-分享到订阅 ，false-会话
	 */
	public final boolean sendArticleToWeixin(Article article, boolean toTimeline) {
		List<String> imgPaths = getImagePaths(article);
		final String WX_APP_ID = "YOUR_WX_APP_ID";

		f wxAPI = o.a(
			this.context, WX_APP_ID, true);

		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = article.getShareWeixinUrl();

		WXMediaMessage wxMsg = new WXMediaMessage();
		wxMsg.mediaObject = webPageObject;

		// The thumbnail comes from the first media item that has a cached image, which need not be
		// media item 0.
		if (imgPaths != null && imgPaths.size() > 0) {
			wxMsg.setThumbImage(ThumbnailUtils.getThumbnail(imgPaths.get(0), true));
		}

		// Timeline shares show the article title, while chat shares show the fixed share_wx_title
		// string.
		if (toTimeline) {
			// 分享到订阅标题显示文章标题
			wxMsg.title = article.getTitle();
		}
		else {
			// 分享到会话标题文章标题
			wxMsg.title = this.context.getString(R.string.share_wx_title);
		}
		// The description is the raw, unstripped article content.
		wxMsg.description = article.getContent();

		k req = new k();
		// The transaction id is two millisecond readings joined as text: if the first read gives
		// 1000 and the one inside buildTransactionId gives 1001, the id is "10001001".
		req.a = buildTransactionId(String.valueOf(System.currentTimeMillis()));
		req.b = wxMsg;
		// toTimeline picks WXSceneTimeline (1); otherwise WXSceneSession (0) is used.
		req.c_3 = toTimeline ? this.WXSceneTimeline : this.WXSceneSession;
		return wxAPI.a(req);
	}

	/** 分享图片到微信朋友 */
	public final boolean sharePicToWeixin(Media media) {
		return sendPicToWeixin(media, false);
	}

	/**
	 * 分享图片到微信
	 *
	 * @param toTimeline
	 *            true-分享到订阅 ，false-会话
	 */
	public final boolean sendPicToWeixin(Media media, boolean toTimeline) {
		final String WX_APP_ID = "YOUR_WX_APP_ID";

		f wxAPI = o.a(
			this.context, WX_APP_ID, true);

		ImageLoader loader = ImageLoader.getInstance();
		String path = loader.getCachedPath(media.getUrl());
		Log.d("share", "sharePicToWeixin   path :" + path + "     ");
		// BitmapFactory.decodeFile returns null when the cached file is absent or cannot be
		// decoded; the message is still built and sent, only the thumbnail is skipped.
		Bitmap bmp = BitmapFactory.decodeFile(path);
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage wxMsg = new WXMediaMessage();
		wxMsg.mediaObject = imgObj;

		wxMsg.title = media.getCaption();
		wxMsg.description = media.getCaption();
		if (bmp != null) {
			// Each side is cut to one sixth, so 1200x900 gives a 200x150 thumbnail; a side under 6
			// pixels gives 0, which createScaledBitmap rejects with an exception.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 6, bmp.getHeight() / 6, true);
			wxMsg.thumbData = ThumbnailUtils.bitmapToBytes(thumbBmp);
		}

		k req = new k();
		req.a = buildTransactionId(String.valueOf(System.currentTimeMillis()));
		req.b = wxMsg;
		req.c_3 = toTimeline ? this.WXSceneTimeline : this.WXSceneSession;
		return wxAPI.a(req);
	}

	/** 发送文章给微信，附带Bundle中的请求信息 */
	public final boolean sendArticleToWeixinWithExtras(Article article, Bundle extras) {
		// A null article returns false before any WeChat API object is created.
		if (article == null) {
			return false;
		}
		List<String> imgPaths = getImagePaths(article);
		final String WX_APP_ID = "YOUR_WX_APP_ID";
		f wxAPI = o.a(
			this.context, WX_APP_ID);
		wxAPI.a(WX_APP_ID);

		WXWebpageObject webPageObject = new WXWebpageObject();
		webPageObject.webpageUrl = article.getShareWeixinUrl();

		WXMediaMessage wxMsg = new WXMediaMessage(webPageObject);

		if (imgPaths != null && imgPaths.size() > 0) {
			// Both thumbnail builders here and in sendImageToWeixin pass false, where
			// sendArticleToWeixin passes true.
			wxMsg.setThumbImage(ThumbnailUtils.getThumbnail(imgPaths.get(0), false));
		}

		// 分享标题与描述
		wxMsg.title = this.context.getString(R.string.share_wx_title);
		wxMsg.description = article.getContent();

		// 构建Req
		e req = new e();
		// No transaction id or scene is set on this request type; its c_3 is copied from the
		// caller's extras through getRequestField.
		req.c_3 = getRequestField(extras);
		req.d = wxMsg;

		// 发送
		return wxAPI.a(req);

	}

	public final boolean sendImageToWeixin(String imagePath, String imageUrl, Bundle extras) {
		// Only imagePath is checked; imageUrl is stored as given, so the shared image is
		// referenced by URL while the thumbnail is read from the local file.
		if (imagePath == null) {
			return false;
		}

		final String WX_APP_ID = "YOUR_WX_APP_ID";
		f wxAPI = o.a(
			this.context, WX_APP_ID);
		wxAPI.a(WX_APP_ID);

		WXImageObject webPageObject = new WXImageObject();
		webPageObject.imageUrl = imageUrl;

		WXMediaMessage wxMsg = new WXMediaMessage(webPageObject);

		// No description is set, unlike the article variants.
		wxMsg.setThumbImage(ThumbnailUtils.getThumbnail(imagePath, false));

		// 分享标题
		wxMsg.title = this.context.getString(R.string.share_wx_title);

		// 构建Req
		e req = new e();
		req.c_3 = getRequestField(extras);
		req.d = wxMsg;

		// 发送
		return wxAPI.a(req);

	}

	/** 抽取文章中已缓存的图片路径，内部使用 */
	private static List<String> getImagePaths(Article article) {
		// The result is null only when the article is null; otherwise it is a list that may be
		// empty, which is why callers test both null and size.
		List<String> imgPaths = null;
		if (article != null) {
			imgPaths = new ArrayList<String>();
			ImageLoader loader = ImageLoader.getInstance();
			for (Media mial : article.getMediaList()) {
				// The full image URL is listed ahead of the thumbnail URL in the lookup.
				String path = loader.findFirstCachedPath(new String[] { mial.getUrl(), mial.getThumbUrl() });
				// Media items with no cached image are skipped rather than kept as null, so list
				// positions do not line up with media positions.
				if (path == null || path.length() <= 0) {
					continue;
				}
				imgPaths.add(path);
			}
		}

		return imgPaths;
	}

	/** 从Bundle中获取微信Field字段，内部使用 */
	private static String getRequestField(Bundle extras) {
		d req = new d(extras);
		return req.a;
	}

	private static String buildTransactionId(String str) {
		// A null prefix yields the bare current time; any other prefix gets the current time
		// appended, e.g. "1000" becomes "10001001" if the clock reads 1001.
		if (str == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		return str + System.currentTimeMillis();
	}

	/** 设置类型：分享到微信会话 */
	private final int WXSceneSession = 0;

	/** 设置类型：分享到微信朋友圈 */
	private final int WXSceneTimeline = 1;

}

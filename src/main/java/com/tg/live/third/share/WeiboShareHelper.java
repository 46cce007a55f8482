package com.tg.live.third.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.charm.live.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.c.j;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

/**
 * Share arguments live in fields because the builders and background loads read them after
 * shareWebpage or shareImage returns; a second share on the same instance overwrites them.
 */
public class WeiboShareHelper extends ShareHelper{
	private Activity activity;
	private String imagePath2;
	private String description;
	private String title;
	private String url;
	private boolean imageOnly;
	io.a.b.b_2 pendingTask;

	public WeiboShareHelper(){}

	@Override
	public void shareWebpage(final Activity activity, final String title, final String description, final String targetUrl, final String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.url = targetUrl;
		this.imagePath2 = imageUrl;
		this.imageOnly = false;
		// A webpage share asks for text, image and webpage parts, while shareImage asks only for
		// the image; music, video and voice are always false.
		share(activity, true, true, true, false, false, false);
	}

	@Override
	public void shareImage(final Activity activity, final String imagePath) {
		this.activity = activity;
		this.imagePath2 = imagePath;
		this.imageOnly = true;
		share(activity, false, true, false, false, false, false);
	}

	private void share(final Context context,
					   final boolean shareText, final boolean shareImage,
					   final boolean shareWebPage, final boolean shareMusic,
					   final boolean shareVideo, final boolean sharVoice){
		// Needs weiboApi from createApi("weibo", ...); when b() is false, only a toast is shown
		// and nothing is sent.
		if(weiboApi.b()){
			int supportApi = weiboApi.c();
			// A level of 10351 or higher takes the multi-message path; lower levels go through
			// shareLegacy, which takes no voice flag.
			if(supportApi >= 10351){
				shareWithApi(shareText, shareImage, shareWebPage, shareMusic, shareVideo, sharVoice);
			}else {
				shareLegacy(shareText, shareImage, shareWebPage, shareMusic, shareVideo);
			}
		}else {
			ToastUtil.showResToast(R.string.weibo_not_support_api);
		}
	}

	private void shareWithApi(final boolean shareText, final boolean shareImage,
							  final boolean shareWebPage, final boolean shareMusic,
							  final boolean shareVideo, final boolean sharVoice) {
		cancelPendingTask();
		final com.sina.weibo.sdk.api.b_2 weiboMessage = new com.sina.weibo.sdk.api.b_2();
		if (shareText) {
			weiboMessage.a = buildTextObject();
		}
		if (shareWebPage) {
			weiboMessage.c = buildWebpageObject();
		}
		// With an image, the request is built only once the bitmap has loaded; the early return
		// keeps the message from also being sent without it.
		if (shareImage) {
			int thumbSize = SystemUtils.dpToPx(100);
			pendingTask = io.a.c_2.a(() -> loadImageBitmap(thumbSize))
					.b(io.a.h.a_2.b())
					.a(io.a.a.b.a_2.a())
					.a(bitmap -> sendMultiMessage(weiboMessage, bitmap));
			return;
		}
		i sinaRequest = new i();
		// The request id is the current millisecond count as a string.
		sinaRequest.a = String.valueOf(System.currentTimeMillis());
		sinaRequest.b = weiboMessage;
		weiboApi.a(activity, sinaRequest);
	}

	/**
	 * There is no fallback image here, unlike WeChatShare.loadBitmap, so a failed load is not
	 * caught.
	 */
	private Bitmap loadImageBitmap(int thumbSize) throws Exception {
		return Glide.with(activity)
				.h()
				.a(imagePath2)
				.a(thumbSize, thumbSize)
				.get();
	}

	private void sendMultiMessage(com.sina.weibo.sdk.api.b_2 weiboMessage, Bitmap bitmap) throws Exception {
		weiboMessage.b = new ImageObject();
		((ImageObject) weiboMessage.b).b(bitmap);
		i sinaRequest = new i();
		sinaRequest.a = String.valueOf(System.currentTimeMillis());
		sinaRequest.b = weiboMessage;
		weiboApi.a(activity, sinaRequest);
	}

	private void shareLegacy(final boolean text, final boolean image, final boolean webPage,
							 final boolean music, final boolean video) {
		final com.sina.weibo.sdk.api.a_2 weiboMessage = new com.sina.weibo.sdk.api.a_2();
		// The legacy message has a single object slot a: the webpage object replaces the text
		// object, and an image later replaces both.
		if (text) {
			weiboMessage.a = buildTextObject();
		}
		if (webPage) {
			weiboMessage.a = buildWebpageObject();
		}
		if (image) {
			int thumbSize = SystemUtils.dpToPx(100);
			pendingTask = io.a.c_2.a(() -> loadImage(thumbSize))
					.b(io.a.h.a_2.b())
					.a(io.a.a.b.a_2.a())
					.a(bitmap -> sendImageMessage(weiboMessage, bitmap));
			return;
		}
		g sinaRequest = new g();
		sinaRequest.a = String.valueOf(System.currentTimeMillis());
		sinaRequest.b = weiboMessage;
		weiboApi.a(activity, sinaRequest);
	}

	private Bitmap loadImage(int thumbSize) throws Exception {
		return Glide.with(activity)
				.h()
				.a(imagePath2)
				.a(thumbSize, thumbSize)
				.get();
	}

	private void sendImageMessage(com.sina.weibo.sdk.api.a_2 weiboMessage, Bitmap bitmap) throws Exception {
		weiboMessage.a = new ImageObject();
		((ImageObject) weiboMessage.a).b(bitmap);
		g sinaRequest = new g();
		sinaRequest.a = String.valueOf(System.currentTimeMillis());
		sinaRequest.b = weiboMessage;
		weiboApi.a(activity, sinaRequest);
	}

	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.g = description;
		return textObject;
	}

	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.c = j.a();
		mediaObject.d = title;
		mediaObject.e = description;
		// The thumbnail is always the bundled icon drawable, whatever image is being shared.
		mediaObject.a(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
		mediaObject.a = url;
		mediaObject.g = description;
		return mediaObject;
	}

	/**
	 * Acts only when a task is stored and its d() returns false, as in WeChatShare.
	 */
	private void cancelPendingTask() {
		io.a.b.b_2 task = pendingTask;
		if(task != null && !task.d()) {
			task.N_();
		}
	}
}

/*
 * Shares to Weibo through the static weiboApi, which createApi("weibo", ...) must have set. Each
 * public call first stores the activity and content in instance fields, then share() picks a path
 * from the API level the installed Weibo app reports. Level 10351 and above uses a multi-message
 * with separate text, webpage and image slots; lower levels use the legacy message with a single
 * object slot. When an image is requested, either path loads it with Glide on an IO thread and
 * sends from the main thread; otherwise it sends at once. The builders and loaders read the fields
 * when they run, so a later call changes what a pending load uses.
 */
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
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeiboShareHelper extends ShareHelper{
	/**
	 * The activity, content and image fields are overwritten on every public call and are read
	 * later by the builders, the loaders and sendRequest.
	 */
	private Activity activity;
	private String imagePath2;
	private String description;
	private String title;
	private String url;
	private boolean imageOnly;
	Disposable pendingTask;

	public WeiboShareHelper(){}

	@Override
	public void shareWebpage(final Activity activity, final String title, final String description, final String targetUrl, final String imageUrl) {
		this.activity = activity;
		this.title = title;
		this.description = description;
		this.url = targetUrl;
		this.imagePath2 = imageUrl;
		this.imageOnly = false;
		// A webpage share sets text, image and webpage, so on the multi-message path the image at
		// imageUrl travels alongside the text and the link card.
		share(activity, true, true, true, false, false, false);
	}

	@Override
	public void shareImage(final Activity activity, final String imagePath) {
		this.activity = activity;
		this.imagePath2 = imagePath;
		this.imageOnly = true;
		// title, description and url keep the values from any earlier webpage share, but with only
		// the image flag set they are not used.
		share(activity, false, true, false, false, false, false);
	}

	private void share(final Context context,
					   final boolean shareText, final boolean shareImage,
					   final boolean shareWebPage, final boolean shareMusic,
					   final boolean shareVideo, final boolean sharVoice){
		// Needs weiboApi from createApi("weibo", ...); when isWeiboAppSupportAPI() is false, only a toast is shown
		// and nothing is sent.
		if(weiboApi.isWeiboAppSupportAPI()){
			// The reported level decides the path: for example, 10351 takes shareWithApi, while
			// 10350 takes shareLegacy.
			int supportApi = weiboApi.getWeiboAppSupportAPI();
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
		// The multi-message path disposes any earlier pending image load before it may start a new
		// one.
		cancelPendingTask();
		final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (shareText) {
			weiboMessage.textObject = buildTextObject();
		}
		if (shareWebPage) {
			weiboMessage.mediaObject = buildWebpageObject();
		}
		if (shareImage) {
			int thumbSize = SystemUtils.dpToPx(100);
			// loadImageBitmap reads imagePath2 and activity when it runs on the IO thread, not
			// when this line runs.
			pendingTask = Flowable.fromCallable(() -> loadImageBitmap(thumbSize))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bitmap -> sendMultiMessage(weiboMessage, bitmap));
			// Returning here means the request is sent only from sendMultiMessage, once the bitmap
			// has arrived on the main thread.
			return;
		}
		SendMultiMessageToWeiboRequest sinaRequest = new SendMultiMessageToWeiboRequest();
		// The transaction id is just the current milliseconds as a string.
		sinaRequest.transaction = String.valueOf(System.currentTimeMillis());
		sinaRequest.multiMessage = weiboMessage;
		// Sends with the stored activity field, not the context passed to share().
		weiboApi.sendRequest(activity, sinaRequest);
	}

	/**
	 * Unlike WeChatShare's loader, there is no fallback image; a failed load surfaces as an error
	 * on the Flowable and no request is sent.
	 */
	private Bitmap loadImageBitmap(int thumbSize) throws Exception {
		return Glide.with(activity)
				.asBitmap()
				.load(imagePath2)
				.submit(thumbSize, thumbSize)
				.get();
	}

	private void sendMultiMessage(WeiboMultiMessage weiboMessage, Bitmap bitmap) throws Exception {
		// The image object is added only now, after the text and webpage objects set earlier are
		// already in the message.
		weiboMessage.imageObject = new ImageObject();
		weiboMessage.imageObject.setImageObject(bitmap);
		SendMultiMessageToWeiboRequest sinaRequest = new SendMultiMessageToWeiboRequest();
		sinaRequest.transaction = String.valueOf(System.currentTimeMillis());
		sinaRequest.multiMessage = weiboMessage;
		weiboApi.sendRequest(activity, sinaRequest);
	}

	private void shareLegacy(final boolean text, final boolean image, final boolean webPage,
							 final boolean music, final boolean video) {
		final WeiboMessage weiboMessage = new WeiboMessage();
		// The legacy message has a single object slot: the webpage object replaces the text
		// object, and an image later replaces both.
		if (text) {
			weiboMessage.mediaObject = buildTextObject();
		}
		if (webPage) {
			weiboMessage.mediaObject = buildWebpageObject();
		}
		if (image) {
			int thumbSize = SystemUtils.dpToPx(100);
			// This path stores the new subscription without first disposing an earlier one.
			pendingTask = Flowable.fromCallable(() -> loadImage(thumbSize))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bitmap -> sendImageMessage(weiboMessage, bitmap));
			return;
		}
		SendMessageToWeiboRequest sinaRequest = new SendMessageToWeiboRequest();
		sinaRequest.transaction = String.valueOf(System.currentTimeMillis());
		sinaRequest.message = weiboMessage;
		weiboApi.sendRequest(activity, sinaRequest);
	}

	private Bitmap loadImage(int thumbSize) throws Exception {
		// Works the same way as loadImageBitmap, reading the current imagePath2 and activity.
		return Glide.with(activity)
				.asBitmap()
				.load(imagePath2)
				.submit(thumbSize, thumbSize)
				.get();
	}

	private void sendImageMessage(WeiboMessage weiboMessage, Bitmap bitmap) throws Exception {
		// This assignment is where the image replaces any text or webpage object already in the
		// single slot.
		weiboMessage.mediaObject = new ImageObject();
		((ImageObject) weiboMessage.mediaObject).setImageObject(bitmap);
		SendMessageToWeiboRequest sinaRequest = new SendMessageToWeiboRequest();
		// Legacy requests use SendMessageToWeiboRequest with .message, not the multi-message
		// request type.
		sinaRequest.transaction = String.valueOf(System.currentTimeMillis());
		sinaRequest.message = weiboMessage;
		weiboApi.sendRequest(activity, sinaRequest);
	}

	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		// The shared text is the description; the title appears only in the webpage object.
		textObject.text = description;
		return textObject;
	}

	private WebpageObject buildWebpageObject() {
		WebpageObject mediaObject = new WebpageObject();
		// A new GUID is generated for each built object, so two shares of the same page still get
		// different identifiers.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = description;
		// The link card's thumbnail always comes from the bundled icon drawable, not from the
		// shared image URL.
		mediaObject.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon));
		mediaObject.actionUrl = url;
		mediaObject.defaultText = description;
		return mediaObject;
	}

	/**
	 * Acts only when a task is stored and not yet disposed, as in WeChatShare.
	 */
	private void cancelPendingTask() {
		Disposable task = pendingTask;
		if(task != null && !task.isDisposed()) {
			task.dispose();
		}
	}
}

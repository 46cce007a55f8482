/*
 * Shares to WeChat through the static wxApi, sending to the timeline scene or the chat-session
 * scene according to the flag fixed at construction. A webpage share loads a square thumbnail with
 * Glide on an IO thread, falling back to a bundled drawable, then compresses it into thumbData and
 * sends the request on the main thread. Only one thumbnail load is tracked, and starting a new
 * webpage share disposes the previous one, so a quick second share drops the first before it
 * sends. Image shares decode the file and send at once on the calling thread.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.charm.live.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tg.live.util.BitmapUtil;
import com.tg.live.util.SystemUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WeChatShare extends ShareHelper{
	/**
	 * Holds the subscription for the latest thumbnail load, so cancelPendingTask can dispose it.
	 */
	Disposable pendingTask;

	private boolean timeline;

	/**
	 * Reached only through this() in the public constructor, so every instance is built with an
	 * explicit timeline flag.
	 */
	@SuppressWarnings("unused")
	private WeChatShare(){}

	public WeChatShare(boolean timeline) {
		this();
		this.timeline = timeline;
	}

	@Override
	public void shareWebpage(final Activity activity, final String title, final String description, final String targetUrl, final String imageUrl) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = targetUrl;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		options.inDensity = 160;
		options.inTargetDensity = 160;
		// 自己控制缩略图大小
		final int thumbSize = SystemUtils.dpToPx(100);
		// Disposing first means sendWebpage never runs for an earlier share whose thumbnail had
		// not finished loading.
		cancelPendingTask();
		pendingTask = Flowable.fromCallable(() -> loadBitmap(activity, imageUrl, thumbSize))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(bitmap -> sendWebpage(msg, bitmap));
	}

	/**
	 * Blocks on get(), so it runs only on the IO scheduler. If the URL load fails for any reason,
	 * the icon_9158 drawable is decoded and pushed through Glide at the same size; an exception
	 * from that fallback propagates to the Flowable.
	 */
	private static Bitmap loadBitmap(Activity activity, String url, int thumbSize) throws Exception {
		Bitmap target;
		try {
			target = Glide.with(activity)
					.asBitmap()
					.load(url)
					.submit(thumbSize, thumbSize)
					.get();
		} catch (Exception e) {
			Bitmap errorImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_9158);
			target = Glide.with(activity)
					.asBitmap()
					.load(errorImage)
					.submit(thumbSize, thumbSize)
					.get();
		}
		return target;
	}

	private void sendWebpage(final WXMediaMessage msg, Bitmap bitmap) throws Exception {
		// The thumbnail is compressed and turned into bytes before sending, so the message carries
		// thumbData rather than the Bitmap itself.
		msg.thumbData = BitmapUtil.bmpToByteArray(BitmapUtil.compressBitmap(bitmap, false), true);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives a transaction such as "webpage" followed by the current milliseconds, which keeps
		// ids distinct across shares made in different milliseconds.
		req.transaction = buildTransactionId("webpage");
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	private String buildTransactionId(final String type) {
		// A null type yields the millisecond digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	public void shareImage(final Activity activity, final String imagePath) {
		// Runs on the calling thread with no off-thread load, unlike shareWebpage; the full
		// decoded bitmap goes into the image object.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);

		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("img");
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	private void cancelPendingTask() {
		// The field is read once into a local, so the null check and the dispose act on the same
		// object.
		Disposable task = pendingTask;
		if(task != null && !task.isDisposed()) {
			task.dispose();
		}
	}
}

/*
 * Base class for the per-platform share helpers. It keeps one static SDK handle per platform,
 * which createApi fills in, and subclasses implement shareWebpage and shareImage on top of those
 * handles. Because the handles are static, every helper instance uses whichever handle the last
 * createApi call for that platform stored. A helper used before its platform's createApi call
 * finds the field still null.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.content.Context;

import com.charm.live.R;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ToastUtil;

public abstract class ShareHelper {

	protected static IWXAPI wxApi;
	protected static IWeiboShareAPI weiboApi;
	protected static Tencent tencentApi;

	/**
	 * Built once when the class initialises, from a path joined onto the URL that DomainConfig
	 * produces.
	 */
	public static final String imagePath = DomainConfig.buildMobileUrl("Download/girl.png");

	/**
	 * 构造一个share实例
	 * @param platform 平台名称：qq、weibo、weixin
	 * @param context Application或者包含Application的Context对象
	 * @return 返回对应的api实例
	 */
	public static Object createApi(String platform, Context context){
		// Matching is exact and case-sensitive, so "QQ" falls to default and returns null; a null
		// platform throws NullPointerException from the string switch.
		switch (platform){
			case "qq":
				// Each branch passes context.getApplicationContext() instead of the given context,
				// so callers may hand in an Activity.
				tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
				return tencentApi;
			case "weibo":
				weiboApi = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
				// weiboApi is assigned before this check, so on failure the static field still
				// holds the unregistered handle while the caller receives null.
				if(!weiboApi.isWeiboAppInstalled() || !weiboApi.isWeiboAppSupportAPI()){
					ToastUtil.showResToast(R.string.register_weibo_fail);
					return null;
				}
				//向新浪注册应用
				weiboApi.registerApp();
				return weiboApi;
			case "weixin":
				wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
				//注册微信
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
				return wxApi;
			default:return null;
		}
	}

	/**
	 * 分享网页，通常用于分享网址
	 * @param activity {@link Activity}
	 * @param title 标题
	 * @param description 描述
	 * @param targetUrl 目标网址
	 * @param imageUrl 图片网址
	 */
	public abstract void shareWebpage(Activity activity, String title, String description, String targetUrl, String imageUrl);

	/**
	 * 分享一张图片
	 * @param activity {@link Activity}
	 * @param imagePath 图片路径
	 */
	public abstract void shareImage(Activity activity, String imagePath);

}

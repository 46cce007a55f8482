/*
 * Shows a share panel for a screenshot passed in through the arguments, with buttons that send the
 * saved image to WeChat (two variants), QQ or Weibo. onViewCreated reads the arguments, creates
 * the share API objects and connects all four buttons to onClick. onClick picks the share route,
 * reports a statistic code and closes the panel.
 */
package com.tg.live.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.ShareHelper;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.util.ToastUtil;
import com.tg.live.ui.activity.WeiBoShareActivity;

public class ScreenDialogFragment extends DialogFragment implements View.OnClickListener {

    private String screenshotPath;
    private Activity hostActivity;
    private IWXAPI wxApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_screenshot_share, container, false);
        // The title feature has to be requested before the dialog's content is shown, so it is
        // done here while the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the fragment is detached, this early return leaves hostActivity and wxApi null and
        // attaches no button listeners, so onClick never runs.
        if (getActivity() == null || getActivity().getApplication() == null) return;
        hostActivity = getActivity();
        Tencent tencent = (Tencent) ShareHelper.createApi("qq", hostActivity);
        wxApi = (IWXAPI) ShareHelper.createApi("weixin", hostActivity);
        //查找布局文件定义的控件
        ImageView preview = (ImageView) view.findViewById(R.id.preview_screenshot);
        Bundle b = getArguments();
        if (b != null) {
            //拿到传进来的数据
            Bitmap bitmap = b.getParcelable("wb_screenshot");
            preview.setImageBitmap(bitmap);
            screenshotPath = b.getString("screenshot_path");
        }

        ImageView btn_wexin = (ImageView) view.findViewById(R.id.btn_weixin);
        ImageView btn_friend = (ImageView) view.findViewById(R.id.btn_friend);
        ImageView btn_qq = (ImageView) view.findViewById(R.id.btn_qq);
        ImageView btn_sina=(ImageView)view.findViewById(R.id.btn_sina);
        btn_wexin.setOnClickListener(this);
        btn_friend.setOnClickListener(this);
        btn_qq.setOnClickListener(this);
        btn_sina.setOnClickListener(this);

    }

    /** Closes the share panel if it is showing; nothing when it is not. */
    public void dismissDialog() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin:
                // WeChat sharing requires the app to be installed and a reported support level of
                // at least 570425345; otherwise a toast is shown. Apart from the statistic code,
                // the only difference from btn_friend is the constructor flag, which is false here
                // and true there.
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345) {
                    WeChatShare weChatShare = new WeChatShare(false);
                    weChatShare.shareImage(hostActivity, screenshotPath);
                    StatisticsReporter.reportBonus(0);
                } else {
                    ToastUtil.showResToast(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_friend:
                if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 570425345) {
                    WeChatShare weChatShare = new WeChatShare(true);
                    weChatShare.shareImage(hostActivity, screenshotPath);
                    StatisticsReporter.reportBonus(1);
                } else {
                    ToastUtil.showResToast(R.string.register_weixin_fail);
                }
                break;
            case R.id.btn_qq:
                QqShare qqShare = new QqShare();
                // The QQ route has no installed-app check. The reportBonus codes are 0, 1, 2 and 4
                // for the four routes.
                qqShare.shareImage(hostActivity, screenshotPath);
                StatisticsReporter.reportBonus(2);
                break;
            case R.id.btn_sina:
                // Weibo sharing runs in its own activity, which receives the share type and the
                // image path as extras.
                Intent intent = new Intent(hostActivity, WeiBoShareActivity.class);
                intent.putExtra("share_type", "wb_screenshot");
                intent.putExtra("share_image",screenshotPath);
                hostActivity.startActivity(intent);
                StatisticsReporter.reportBonus(4);
                break;
        }
        // The panel closes after every click, including one where the WeChat check failed.
        dismiss();
    }


}

/*
 * Fetches launch info for a game id using the stored credentials and opens the game in one of
 * three ways. With a package name, it builds an explicit intent carrying a Base64 JSON payload
 * after killing that package's background processes, then starts it, or opens the APK URL if the
 * package is not installed. Without a package name, it appends a key and an encrypted user idx to
 * the game URL, then opens it with ACTION_VIEW for mode 0 or in WebActivity otherwise.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.crypto.DesCipher;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.GameInfo;
import com.tg.live.entity.GameIntent;
import com.tg.live.entity.UserInfo;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.ApkInstaller;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.functions.Consumer;

public class GameLauncher {
  public static void launchGame(FragmentActivity activity, int gameId) {
    UserInfo info = AppHolder.getInstance().userInfo;
    // Without a logged-in user no request is sent and nothing happens.
    if (info == null) {
      return;
    }

    RxHttp.get("/game/urlgo.aspx")
      .setDomainToLiveIfAbsent()
      .add("user", (Object) info.getUserName())
      .add("pwd", (Object) HashUtil.hash(info.getPassword()))
      .add("gid", gameId)
      .asResponseList(GameInfo.class)
      .as(com.rxjava.rxlife.RxLife.asOnMain(activity))
      .subscribe((Consumer<List>) gameInfos -> handleGameList(activity, gameInfos));
  }

  private static void handleGameList(FragmentActivity activity, List gameInfos) throws Exception {
    // Only the first returned entry is used.
    GameInfo gameInfo = (GameInfo) gameInfos.get(0);
    openGame(activity, gameInfo);
  }

  private static void openGame(Activity activity, GameInfo gameInfo) {
    Gson gson = new Gson();
    AppHolder appHolder = (AppHolder) activity.getApplication();
    if (gameInfo.getPackageName() != null && gameInfo.getPackageName().length() > 0) {
      Intent intent = new Intent();
      ComponentName cn = new ComponentName(gameInfo.getPackageName(), gameInfo.getActivity());//包名，类名
      intent.setComponent(cn);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      Bundle bundle = new Bundle();
      ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
      // The target package's background processes are ended before launch; this call requires the
      // KILL_BACKGROUND_PROCESSES permission.
      am.killBackgroundProcesses(gameInfo.getPackageName());
      GameIntent gameIntent = new GameIntent();
      gameIntent.setAppId(gameInfo.getGameId());
      gameIntent.setUserIdx(appHolder.getUserIdx());
      gameIntent.setPassword(appHolder.getPassword());

      gameIntent.setSource("9158");
      // The GameIntent is serialized by Gson, Base64-encoded with flags 0 and stored under the
      // sourcedata key.
      bundle.putString("sourcedata", new String(Base64.encode(gson.toJson(gameIntent).getBytes(), 0)));
      intent.putExtras(bundle);

      // If the package is missing, the intent with the payload is not used and the APK URL is
      // opened instead.
      if (ApkInstaller.isAppInstalled(activity, gameInfo.getPackageName())) {
        activity.startActivity(intent);
      } else {
        Intent intent2 = new Intent();
        intent2.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(gameInfo.getApkUrl());
        intent2.setData(content_url);
        activity.startActivity(intent2);
      }
    } else {
      String gameUrl = gameInfo.getUrl();
      int idx = appHolder.getUserIdx();
      String useridx = DesCipher.encrypt("idx&game", String.valueOf(idx));
      // The separator is chosen by whether a query already exists: a?x=1 becomes
      // a?x=1&key=K&useridx=U, while a becomes a?key=K&useridx=U.
      if (gameUrl.contains("?")) {
        gameUrl += "&key=" + gameInfo.getKey() + "&useridx=" + useridx;
      } else {
        gameUrl += "?" + "key=" + gameInfo.getKey() + "&useridx=" + useridx;
      }
      Intent intent = new Intent();
      if (gameInfo.getMode() == 0) {
        Uri uri = Uri.parse(gameUrl);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
      } else {
        intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_title", gameInfo.getName());
        intent.putExtra("web_url", gameUrl);
        // WebActivity receives the mode minus one, so mode 1 gives 0 and mode 2 gives 1.
        intent.putExtra("web_orientation", gameInfo.getMode() - 1);
      }
      activity.startActivity(intent);
    }
  }
}

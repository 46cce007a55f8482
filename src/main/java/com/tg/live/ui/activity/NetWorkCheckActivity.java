/*
 * Checks whether the device is online, then sends a HEAD request to each host in HOSTS one after
 * another and appends one line per host with its status and time, or the failure message. The
 * checks run on I/O threads and the lines are appended on the main thread in HOSTS order. The
 * button stays disabled from the start of a run until the sequence ends, so it can start a new run
 * only after the last one has finished.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.net.NetworkMonitor;
import com.tg.live.util.DomainConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.HttpSender;

import java.util.concurrent.TimeUnit;

/**
 * 网络检测页（调试设置打开）：检查本机是否联网，并逐个访问应用用到的服务器，列出每个的应答和耗时。
 */
public class NetWorkCheckActivity extends BaseActivity {

    /** The servers checked, each a host of DomainConfig, with its name on the page. */
    private static final String[] HOSTS = {DomainConfig.MAIN, DomainConfig.MOBILE, DomainConfig.LIVE,
            DomainConfig.PAY, DomainConfig.WEB, DomainConfig.FILE};

    private TextView resultText;
    private TextView checkButton;

    @Override
    public String getPageTitle() {
        return getString(R.string.network_check_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_check);
        resultText = findViewById(R.id.tv_check_result);
        checkButton = findViewById(R.id.btn_check);
        checkButton.setOnClickListener(this::onCheckClick);
        // A check starts as soon as the page opens; the button repeats it.
        startCheck();
    }

    private void onCheckClick(View v) {
        startCheck();
    }

    private void startCheck() {
        checkButton.setEnabled(false);
        // This is only the device's own connectivity test; the server checks run whatever its
        // result.
        boolean online = NetworkMonitor.isNetworkAvailable(this);
        resultText.setText(getString(online ? R.string.network_check_online : R.string.network_check_offline));
        resultText.append("\n");
        // The derived client shares the app client's setup but gives up after 5 seconds to connect
        // or read, so a host that can't be reached shows its failure after about that long.
        OkHttpClient client = HttpSender.getOkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        addDisposable(Observable.fromArray(HOSTS)
                .concatMap(name -> Observable.fromCallable(() -> check(client, name)).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(line -> resultText.append(line + "\n"),
                        error -> checkButton.setEnabled(true),
                        () -> checkButton.setEnabled(true)));
    }

    /**
     * One server: its address, then the HTTP status and the time it took, or why it failed.
     */
    private String check(OkHttpClient client, String name) {
        String host = DomainConfig.host(name);
        // elapsedRealtime does not move with wall-clock changes, so the measured time covers only
        // the request.
        long start = SystemClock.elapsedRealtime();
        // HEAD fetches headers without a body; try-with-resources closes the response.
        try (Response response = client.newCall(new Request.Builder().url(host).head().build()).execute()) {
            long millis = SystemClock.elapsedRealtime() - start;
            // Any HTTP status counts as a reply: a 404 is listed with its status and time just
            // like a 200.
            return getString(R.string.network_check_host_ok, name, host, response.code(), millis);
        } catch (Exception e) {
            // String.valueOf shows a null message as the text "null".
            return getString(R.string.network_check_host_failed, name, host, String.valueOf(e.getMessage()));
        }
    }
}

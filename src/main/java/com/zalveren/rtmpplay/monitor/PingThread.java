/*
 * Runs one network probe on a worker thread and posts the result to a Handler. Message type 2
 * resolves the host of a stream URL to an IP and sends it in obj; any other type runs the system
 * ping and sends tag in arg1 and the delay in arg2. The static ping is also called directly by
 * DataUploader.
 */
package com.zalveren.rtmpplay.monitor;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class PingThread extends Thread {

    private int     messageType = -1;

    private int     tag;

    private Handler handler     = null;

    private String  target;

    public PingThread(int messageType, Handler handler, String target, int tag) {
        this.messageType = messageType;
        this.handler = handler;
        this.target = target;
        this.tag = tag;
    }

    private static String resolveHost(String url) {
        try {
            if (url.contains("http://") || url.contains("rtmp://")) {
                url = Uri.parse(url).getHost();
                Log.d("chyInfo", "视频服务器域名地址为：" + url);
                url = InetAddress.getByName(url).getHostAddress();
                Log.d("chyInfo", "视频服务器IP地址为：" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("chyInfo", "域名解析出错");
        }
        return url;
    }

    public static int ping(String ipAddress) {
        int delay = 0;
        try {
            // Sends 3 echo requests, with a 5-second overall deadline.
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 5 " + ipAddress);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String avgStr = new String();
            String str;
            while ((str = in.readLine()) != null) {
                // 取统计行中的平均延迟（整数部分）
                if (str.contains("avg")) {
                    // Example: in "rtt min/avg/max/mdev = 10.123/25.456/40.1/5.0 ms", searching
                    // from index 20 skips the slashes in the label. It finds the slash at 29, and
                    // the text up to the next '.' is "25".
                    int i = str.indexOf("/", 20);
                    int j = str.indexOf(".", i);
                    avgStr = str.substring(i + 1, j);
                }
            }
            // With no "avg" line, avgStr stays empty and parseInt throws, so a timeout or any
            // other failure yields 0.
            delay = Integer.parseInt(avgStr);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("chyInfo", "延迟:超时");
            delay = 0;
        }
        return delay;
    }

    @Override
    public void run() {
        Message statusMsg = new Message();
        statusMsg.what = messageType;
        // 类型 2：解析视频服务器地址，其余：测量延迟
        if (statusMsg.what == 2) {
            statusMsg.obj = resolveHost(target);
        } else {
            int delay = ping(target);
            statusMsg.arg1 = tag;
            statusMsg.arg2 = delay;
            Log.d("chyInfo", "延迟:" + delay);
        }
        // handler must be non-null.
        handler.sendMessage(statusMsg);
    }
}

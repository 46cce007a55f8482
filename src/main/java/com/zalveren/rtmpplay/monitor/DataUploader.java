/*
 * Uploads one statistics string to a stats server on its own thread. When adjustDelay is set, run
 * first pings the host through PingThread.ping and rewrites the "Delay" field in the data with the
 * measured value. It then resolves a fixed domain and POSTs the data to the up or down endpoint
 * chosen by direction. postData sends the body, and readStream collects the reply.
 */
package com.zalveren.rtmpplay.monitor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class DataUploader extends Thread {

    /**
     * 0 selects the upload endpoint and any other value the download endpoint.
     */
    private int    direction;

    private String data;

    private String host;

    private boolean adjustDelay;

    public DataUploader(String data, int dir, String host, boolean adjustDelay) {
        this.data = data;
        this.direction = dir;
        this.host = host;
         this.adjustDelay = adjustDelay;
    }

    @Override
    public void run() {

        if(adjustDelay) {
            int delay = PingThread.ping(host);
            if (delay != -1) {
                // The field starts one character before "Delay", at its opening quote, and runs to
                // the first comma within 15 characters; e.g. in {"Delay":35,"X":1} tmp_str is
                // "\"Delay\":35", which is replaced by the new value.
                int start_index = data.indexOf("Delay");
                start_index = start_index - 1;
                int end_index = data.substring(start_index, start_index + 15).indexOf(",");
                String tmp_str = data.substring(start_index, end_index + start_index);
                data = data.replace(tmp_str, "\"Delay\":" + Integer.toString(delay));
            }
        }
        String ip_domain = "stats.example";
        try {
            String ip = InetAddress.getByName(ip_domain).getHostAddress();
            if(direction == 0) {
                postData("http://" + ip + ":3032/Server/UpUserData", data, "utf-8");
            } else {
                    postData("http://" + ip + ":3032/Server/DownUserData", data, "utf-8");
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器POST发送数据
     * @param urlPath 目标地址
     * @param content 要发送的内容
     * @param encoding 编码
     * @return 服务器返回内容，失败时为 "-1" 或错误信息
     */
    public static String postData(String urlPath, String content, String encoding) {
        Log.d("chyInfo", "数据上传开始");
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(content);
            // Content-Length below is the length of this same byte array, so the header matches
            // the bytes written.
            byte[] d = sb.toString().getBytes();
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/html");
            conn.setRequestProperty("Content-Length", String.valueOf(d.length));
            conn.getOutputStream().write(d);
            int response = conn.getResponseCode();
            // Only status 200 reads the body; any other status is logged and the method falls
            // through to return "-1".
            if (response == 200) {
                InputStream inputStream = conn.getInputStream();
                String data = readStream(inputStream);
                Log.d("chyInfo", "数据上传成功" + ":" + data);
                return data;
            } else {
                Log.d("chyInfo", "数据上传失败" + ":" + response);
            }

        } catch (IOException e) {
            // An I/O failure returns "err: " followed by the exception message instead of
            // throwing.
            return "err: " + e.getMessage().toString();
        }
        return "-1";
    }

    /**
     * Copies the stream in 1 KB chunks until end of stream; a read error stops the loop, and the
     * bytes read so far are decoded with the platform default charset.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] b = new byte[1024];
        try {
            while ((i = is.read(b)) != -1) {
                bo.write(b, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new String(bo.toByteArray());
    }

}

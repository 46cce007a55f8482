/*
 * Runs the system ping binary against one host on a background thread and turns its output into a
 * latency in milliseconds, delivered to a Handler as message 2 with the Float in obj. A host that
 * does not answer scores 10000, so it sorts after any measured one.
 */
package com.tg.live.net.ping;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ping操作
 *
 */
public class PingTask extends AsyncTask<String,Integer,Float> {
    private Handler handler;

    public PingTask(Handler  handler){
        this.handler =handler;
    }

    @Override
    protected Float doInBackground(String... strings) {
        return ping(strings);
    }

    @Override
    protected void onPostExecute(Float aFloat) {
        reportResult(aFloat);
    }

    protected Float ping(String... strings){
        String str="";
        float result = 10000f;
        Process process=null;
        try {
            // Two echo requests; waitFor blocks this background thread until ping exits.
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "2", strings[0]});
            int status = process.waitFor();
            if (status == 0) {
                // Exit status 0 with no rtt line leaves the latency at 0.
                result = 0f;
                BufferedReader buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
                while ((str = buf.readLine()) != null) {//收集本次ping的输出结果
                    if (str.startsWith("rtt")) {
                        String[] temp = str.split(" ");
                        // For a summary line "rtt min/avg/max/mdev = 10.1/12.3/14.5/1.2 ms",
                        // splitting on spaces makes element 3 the value list, and element 1 after
                        // splitting on "/" is the average, 12.3.
                        String ping = temp[3];//获取有效的ping结果的第四段
                        String[] times = ping.split("/");
                        if(!TextUtils.isEmpty(times[1])){
                            result = Float.valueOf(times[1]);
                        }
                    }
                }
            } else {
                result = 10000f;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the main thread via onPostExecute; the Message goes to the handler passed in, which
     * for PingManager is its PingHandler.
     */
    protected void reportResult(Float aFloat){
        super.onPostExecute(aFloat);
        Message message = new Message();
        message.what =2;
        message.obj = aFloat;
        handler.sendMessage(message);
    }
}

/*
 * Pings a list of "host:port" entries one at a time, ranks them by measured latency, then reports
 * a host over EventBus. Each PingTask result comes back as message 2 on PingHandler, which records
 * it and starts the next task until all are measured. After ranking, if the first listed host is
 * fastest it posts action 5; otherwise it posts action 3 with the fastest ip and port. Each
 * pingNext call then posts the next-ranked host, and action 6 once the list runs out.
 */
package com.tg.live.net.ping;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tg.live.entity.event.EventMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.collection.ArrayMap;

import org.greenrobot.eventbus.EventBus;

/**
 * ping的管理
 *
 */
public class PingManager {
    /**
     * Entries of the form "ip:port"; only the part before the colon is pinged, and reportHost
     * needs the port part.
     */
    private List<String> hosts;
    /**
     * Counts hosts started; the result arriving while it equals k belongs to hosts.get(k-1).
     */
    private int index =0;
    private PingTask pingTask;
    /**
     * Maps each host entry to its latency, used to turn the sorted latencies back into hosts.
     */
    private ArrayMap<String, Float> latencies = new ArrayMap<>();
    private List<Float> results = new ArrayList<>();
    /**
     * Filled once all pings finish, ordered by latency ascending; every pinged host is included,
     * those that failed with a score of 10000 too.
     */
    private List<String> reachableHosts = new ArrayList<>();
    private PingHandler handler;
    /**
     * Starts at 1 because position 0 is reported right after ranking.
     */
    private int sortedIndex = 1;

    public PingManager(List<String> hosts){
        this.hosts = hosts;
        // Handler() binds to the looper of the constructing thread, so this object must be created
        // on a thread with a Looper, and results are handled there.
        handler = new PingHandler(this);
    }

    public void startPing(){
        if(hosts ==null ||hosts.size()==0){
            return;
        }
        // A still-running previous task is cancelled; a cancelled AsyncTask never reaches
        // onPostExecute, so it reports nothing.
        if(pingTask !=null&&pingTask.getStatus()== AsyncTask.Status.RUNNING){
            pingTask.cancel(true);
        }
        pingTask = new PingTask(handler);
        // Pings hosts[index] before incrementing; index is not reset, so a call resumes from the
        // next entry.
        pingTask.execute(hosts.get(index).split(":")[0]);
        index++;
    }

    /**
     * Out-of-range positions are ignored. An entry "a:8080" becomes a bundle with ip "a" and port
     * 8080, posted as message 3; an entry without a numeric port part throws.
     */
    private void reportHost(int index){
        if(index>=reachableHosts.size()){
            return;
        }
        String host = reachableHosts.get(index);
        String[] str =host.split(":");
        Bundle bundle = new Bundle();
        bundle.putString("ip",str[0]);
        bundle.putInt("port",Integer.valueOf(str[1]));
        Message message = new Message();
        message.obj =bundle;
        message.what =3;
        handler.sendMessage(message);
    }

    public void pingNext(){
        handler.sendEmptyMessage(4);
    }

    /**
     * Holds the manager weakly so queued messages don't keep it alive; messages arriving after it
     * is collected are dropped.
     */
    private static class PingHandler extends Handler{
        private WeakReference<PingManager> owner;
        private PingHandler(PingManager manager){
            owner = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PingManager manager = owner.get();
            if(manager!=null){
                manager.handleResult(msg);
            }
        }
    }

    private void handleResult(Message msg){
        switch (msg.what){
            case 2:
                // Accepts a result only while a host is awaiting one; once index passes
                // hosts.size(), late results are ignored.
                if(index>0&&index<hosts.size()+1){
                    latencies.put(hosts.get(index-1), (Float) msg.obj);
                    results.add((Float) msg.obj);
                    if(pingTask !=null&&pingTask.getStatus()== AsyncTask.Status.RUNNING){
                        pingTask.cancel(true);
                    }
                    pingTask = new PingTask(handler);
                    // Example: hosts [A, B] answering 40 then 20: the first result stores A=40 and
                    // starts B; the second stores B=20, sorts results to [20, 40] and yields
                    // reachableHosts [B, A].
                    if(index==hosts.size()){ //ping结束，按ping延迟时间进行从小到大排序
                        Collections.sort(results);
                        for(Float i: results) {
                            for (String port : latencies.keySet()) {
                                // An equal latency matches every host with that value; contains
                                // keeps each host once, in latencies key order.
                                if(i.equals(latencies.get(port)) && !reachableHosts.contains(port)){
                                    reachableHosts.add(port);
                                }
                            }
                        }
                        // When the first listed host is also the fastest, action 5 is posted
                        // instead of any address.
                        if(reachableHosts.get(0).equals(hosts.get(0))){//hostA最快可用
                            EventMonitor eventMonitor = new EventMonitor();
                            eventMonitor.setAction(5);
                            EventBus.getDefault().post(eventMonitor);
                            return;
                        }else {
                            reportHost(0);
                        }
                    }else{ //ping下一个
                        pingTask.execute(hosts.get(index).split(":")[0]);
                    }
                    index++;
                }
                break;
            case 3:
                //返回最快可用的ping结果
                Bundle bundle = (Bundle) msg.obj;
                if(bundle!=null){
                    String ip = bundle.getString("ip");
                    int port = bundle.getInt("port");
                    EventMonitor eventMonitor = new EventMonitor();
                    eventMonitor.setAction(3);
                    eventMonitor.setIp(ip);
                    eventMonitor.setPort(port);
                    EventBus.getDefault().post(eventMonitor);
                }

                break;
            case 4:
                // Once every ranked host has been offered, the fastest is reported again and
                // action 6 follows.
                if(sortedIndex>=reachableHosts.size()){
                    //回调没有可用的可用地址
                    reportHost(0);
                    EventMonitor eventMonitor = new EventMonitor();
                    eventMonitor.setAction(6);
                    EventBus.getDefault().post(eventMonitor);
                    return;
                }
                // The first pingNext offers position 1, the second-fastest host, and each later
                // call the next slower one.
                reportHost(sortedIndex);
                sortedIndex++;
                break;
        }
    }
}

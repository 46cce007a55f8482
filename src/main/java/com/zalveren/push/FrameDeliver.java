/*
 * Queues encoded audio and video frames from the capture callbacks and sends them over an RTMP
 * connection on a background thread, taking frames from the two queues in timestamp order. start()
 * connects on an executor thread, then loops deliverNextFrame() until stop() clears running or a
 * send fails. A failed send moves urlIndex on and posts a message whose handler calls start()
 * again. Frames are accepted only while connected, and nothing is sent until the first video key
 * frame sets baseTimestamp, from which every sent offset is measured. Progress and failures reach
 * the StatusListener as codes 3, 4, 5 and 6.
 */
package com.zalveren.push;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalveren.deliver.RTMPDeliver;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameDeliver {

    private static final String TAG = FrameDeliver.class.getSimpleName();
    /**
     * These match the RTMP message type ids for video (9) and audio (8); deliverNextFrame() also
     * uses them to tell which queue a packet came from.
     */
    public static int VIDEO_TYPE = 0x09;
    public static int AUDIO_TYPE = 0x08;
    boolean ready = false;
    boolean running = false;

    long lastVideoTimestamp, lastAudioTimestamp;
    private LivePusher.StatusListener listener;

    private long startTime = 0;

    private boolean connected = false;
    private int pendingCount = 0;


    private Object lock = new Object();
    /**
     * Sequence counter shared by both queues, bumped under lock for each accepted frame; stop()
     * resets it to 0.
     */
    private int frameSeq = 0;
    private ConcurrentLinkedQueue<FramePacket> videoQueue = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<FramePacket> audioQueue = new ConcurrentLinkedQueue<>();

    private RTMPDeliver rtmpDeliver = new RTMPDeliver();
    private List<String> urls = null;
    private int writeFailures = 0;
    private final int MODE_IDLE = 0;
    private final int MODE_ACTIVE = 1;
    private long videoFrameCount = 0, lateVideoFrameCount = 0;
    private long totalFrameCount = 0;
    private long lateFrameCount = 0;
    private int urlIndex = 0;

    /**
     * Capture timestamp of the first video key frame taken by deliverNextFrame(); 0 means none
     * yet, and while it stays 0 audio is refused and dequeued frames are dropped.
     */
    private long baseTimestamp = 0;
    private final int MODE_SINGLE = 1;

    /**
     * One queued frame; keyFrameFlag is 1 for a video key frame and always 0 for audio.
     */
    class FramePacket {
        byte[] data;
        int type;
        int sequence = 0;
        long timestamp;
        int keyFrameFlag = 0;

        public FramePacket(byte[] data, int type, long timestamp, int sequence, int keyFrameFlag) {
            this.data = data;
            this.type = type;
            this.sequence = sequence;
            this.timestamp = timestamp;
            this.keyFrameFlag = keyFrameFlag;
        }
    }

    /**
     * Drops audio unless connected and a key frame has set baseTimestamp, so audio never goes out
     * ahead of the first video key frame; the type argument is ignored and AUDIO_TYPE is stored.
     */
    public void addAudioFrame(byte[] data, int type, long timestamp) {

        if (!connected) {
            return;
        }

        if (baseTimestamp == 0) {
            return;
        }

        synchronized (lock) {
            frameSeq++;
        }
        audioQueue.add(new FramePacket(data, AUDIO_TYPE, timestamp, frameSeq, 0));
    }

    /**
     * Video is queued as soon as the connection is up, because one of these frames must carry the
     * key frame that sets baseTimestamp.
     */
    public void addVideoFrame(byte[] data, int type, long timestamp, int keyFrameFlag) {

        if (!connected) {
            return;
        }

        synchronized (lock) {
            frameSeq++;
        }

        videoQueue.add(new FramePacket(data, VIDEO_TYPE, timestamp, frameSeq, keyFrameFlag));
    }

    public void setListener(LivePusher.StatusListener listener) {
        this.listener = listener;
    }

    public boolean isConnected(){
        return connected;
    }

    /**
     * Uses the URL at urlIndex, or the last URL once urlIndex runs past the list, and runs the
     * whole session on the executor; the id later passed to close() is read from
     * getInstanceCount() before connecting.
     */
    public void start(final List<String> urls) {
        running = true;
        this.urls = urls;

        final String lastUrl = urls.get(urls.size() - 1);
        final String url = (urls.size() > urlIndex ? urls.get(urlIndex) : lastUrl);
        executor.submit(new Runnable() {
            @Override
            public void run() {

                int connectionId = rtmpDeliver.getInstanceCount();
                boolean opened = false;

                if (running) {
                    if (connect(url)) {
                        connected = true;
                        opened = true;
                    } else {
                        Log.e("DeliverThread", "connect to rtmp server error!!!");
                        if (listener != null) {
                            listener.onStatus(3);
                        }
                    }
                }

                if (connected && listener != null) {
                    listener.onStatus(4);
                }

                videoFrameCount = 0;
                lateVideoFrameCount = 0;
                totalFrameCount = 0;
                lateFrameCount = 0;

                int status = 0;

                // status keeps the last deliverNextFrame() result; only 1, from a failed send,
                // leads to the retry below, so a failed connect ends without a retry.
                while (running && connected) {
                    status = deliverNextFrame();
                }

                if (opened) {
                    rtmpDeliver.close(connectionId);
                }

                connected = false;
                startTime = 0;
                lastVideoTimestamp = 0;
                lastAudioTimestamp = 0;
                // With two URLs and a listener set, a failure on index 0 moves to 1, a failure on
                // 1 moves to 2 (which start() maps to the last URL), and a further failure finds 2
                // > 1, reports 6 and keeps index 2; the restart message is sent in every case.
                if (status == 1) { // retry mode.

                    if (urls.size() > 1 && urlIndex > urls.size() - 1 && listener != null) {
                        listener.onStatus(6);
                    } else {
                        if (urlIndex == urls.size() - 1) {
                            urlIndex = urls.size() - 1;
                            urlIndex++;
                        } else {
                            urlIndex++;
                        }
                    }

                    // The restart goes through the handler, so start() runs on the handler's
                    // thread rather than inside the finishing executor task.
                    Message msg = new Message();
                    msg.what = MODE_SINGLE;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Clears the timing fields first; the connection counts as opened only when
     * RTMPDeliver.connect() returns a nonzero id.
     */
    private boolean connect(String url) {

        startTime = 0;
        lastVideoTimestamp = 0;
        lastAudioTimestamp = 0;

        int connectionId = rtmpDeliver.connect(url);
        return (connectionId != 0);
    }

    private int deliverNextFrame() {
        // send frame data in order based on time sequence.

        FramePacket audioPacket = audioQueue.peek();
        FramePacket videoPacket = videoQueue.peek();

        FramePacket packet = null;

        // Sends the older head first, and equal timestamps go to video; if both queues are empty
        // packet stays null and the method returns 0 at once without sleeping.
        if (audioPacket != null && videoPacket != null) {
            packet = (audioPacket.timestamp < videoPacket.timestamp ? audioPacket : videoPacket);
        }

        if (audioPacket == null) {
            packet = videoPacket;
        }

        if (videoPacket == null) {
            packet = audioPacket;
        }
        int result = 0;

        if (packet != null) {
            if (packet.type == AUDIO_TYPE) {
                audioQueue.poll();
            } else {
                videoQueue.poll();
            }

            // Frames dequeued before the first key frame are discarded, not put back.
            if (baseTimestamp == 0 && packet.keyFrameFlag == 1) {
                baseTimestamp = packet.timestamp;
            }

            if (baseTimestamp == 0) {
                return result;
            }

            // Offsets are relative to the first key frame: base 1000 and packet 1040 give 40; the
            // difference is truncated to int.
            int timeOffset = (int) (packet.timestamp - baseTimestamp);
            Log.d(TAG, "deliverUnit: " + timeOffset);
            long curTimeStamp = System.currentTimeMillis();
            // Any negative return ends the session: writeFailures is at least 1 right after the
            // increment, so status 5 is reported, stop() runs and 1 is returned.
            if (rtmpDeliver.send(packet.data, packet.type, timeOffset) < 0) {
                writeFailures++;
                if (writeFailures >= 1) {
                    writeFailures = 0;
                    Log.d("chyInfo", "推流失败");
                    if (listener != null) {
                        listener.onStatus(5);
                    }
                    connected = false;
                    stop();
                    return 1;
                }
            }

            // A video send counts as late when send() took over 20 ms for a key frame or over 10
            // ms for any other frame.
            if (packet.type == VIDEO_TYPE) {
                videoFrameCount++;
                totalFrameCount++;
                if (packet.keyFrameFlag > 0) {
                    if (System.currentTimeMillis() - curTimeStamp > 20) {
                        lateVideoFrameCount++;
                        lateFrameCount++;
                    }
                } else {
                    if (System.currentTimeMillis() - curTimeStamp > 10) {
                        lateVideoFrameCount++;
                        lateFrameCount++;
                    }
                }
            }

            // Waits 10 ms between sends, or 20 ms when either queue is empty.
            long delay = 10;
            if (audioQueue.size() == 0 || videoQueue.size() == 0) {
                delay = 20;
            }

            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return result;


    }


    /**
     * Clears queues, counters, baseTimestamp and running, so the delivery loop exits after its
     * current frame; urls and urlIndex are kept for a later start().
     */
    public void stop() {
        Log.d("chyInfo", " 视频服务器停止  stop");
        frameSeq = 0;
        videoQueue.clear();
        audioQueue.clear();
        running = false;
        baseTimestamp = 0;
        videoFrameCount = 0;
        lateVideoFrameCount = 0;
        totalFrameCount = 0;
        lateFrameCount = 0;
        connected = false;
    }

    public void setUrlIndex(int index) {
        this.urlIndex = index;
    }

    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this FrameDeliver.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MODE_SINGLE) {
                start(urls);
            }
        }
    };
}

/*
 * Captures 16-bit mono PCM from the microphone on one worker thread, feeds it to a MediaCodec
 * AAC-LC encoder, and hands each encoded output buffer to the AudioClient with two FLV audio tag
 * bytes in front. start spawns the worker and clears the pause flag. stop clears running and waits
 * up to a second for the worker, whose finally block then stops and releases the codec and the
 * recorder. Pause and toggleMute only flip volatile flags that the loop reads on every block, so
 * any thread may call them. A setup failure ends the worker and reports status 1 or 2.
 */
package com.android.tiange.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

/**
 * Records the microphone and encodes it to AAC (44.1 kHz, mono, 64 kbit/s). Each encoded frame
 * goes to the client as an FLV audio tag body: first the AAC sequence header (0xAF 0x00 + the
 * codec config), then 0xAF 0x01 + one raw AAC frame. A failure to open the microphone or the
 * encoder is reported with OnAudioStatus (1 microphone, 2 encoder).
 */
public class AudioAACEncoder {

    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;
    private static final String MIME = "audio/mp4a-latm";

    /** Receives the encoded audio and the encoder's failures. */
    public interface AudioClient {
        void OnAACData(byte[] data, int length);

        void OnAudioStatus(int status);
    }

    private final AudioClient client;
    /**
     * Set by start, cleared by stop and by the worker on a setup failure, so a later start spawns
     * a fresh worker; the loop reads it on every pass.
     */
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean muted;
    /**
     * The one worker; stop nulls it before joining, so the next start creates a new thread.
     */
    private Thread thread;

    public AudioAACEncoder(AudioClient client) {
        this.client = client;
    }

    /** Starts recording, or goes on after Pause. */
    public synchronized void start() {
        // Cleared before the running check, so start also resumes a worker that is still running
        // but paused.
        paused = false;
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this::encodeLoop, "AudioAACEncoder");
        thread.start();
    }

    /** Silence in place of the microphone while muted; called again, the sound comes back. */
    public void toggleMute() {
        muted = !muted;
    }

    /** Stops delivering audio until start is called again; the microphone stays open. */
    public void Pause() {
        paused = true;
    }

    public synchronized void stop() {
        running = false;
        Thread t = thread;
        thread = null;
        // Skips the join when stop runs on the worker itself, for example from inside a client
        // callback; otherwise it would wait on itself for the whole second.
        if (t != null && t != Thread.currentThread()) {
            try {
                // Waits at most one second; if the worker is still blocked in read, stop returns
                // before the release has happened.
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void encodeLoop() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 4096 bytes, which is 2048 mono 16-bit samples or about 46 ms at 44100 Hz; a
        // larger device minimum wins.
        int bufferSize = Math.max(minBuffer, 4096);
        AudioRecord record = null;
        MediaCodec codec = null;
        try {
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("microphone not initialised");
                }
                record.startRecording();
            } catch (RuntimeException e) {
                running = false;
                client.OnAudioStatus(1);
                return;
            }
            try {
                MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
                // Lets one full PCM read fit in a single codec input buffer.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
                codec = MediaCodec.createEncoderByType(MIME);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
            } catch (Exception e) {
                running = false;
                client.OnAudioStatus(2);
                return;
            }
            byte[] pcm = new byte[bufferSize];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startNanos = System.nanoTime();
            while (running) {
                // Blocking read; a result of zero or below (an error or no data) is skipped and
                // the loop reads again.
                int read = record.read(pcm, 0, pcm.length);
                if (read <= 0) {
                    continue;
                }
                // While paused, the recorder is still read so it keeps draining, but the data is
                // dropped; timestamps still count from startNanos, so frames after a resume carry
                // the gap.
                if (paused) {
                    continue;
                }
                if (muted) {
                    // Only the bytes just read are zeroed, so the encoder keeps receiving timed
                    // frames of silence.
                    java.util.Arrays.fill(pcm, 0, read, (byte) 0);
                }
                // Waits up to 10 ms (the timeout is in microseconds); if no input buffer frees up,
                // this PCM block is dropped.
                int inIndex = codec.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    ByteBuffer input = codec.getInputBuffer(inIndex);
                    input.clear();
                    // Truncates the block if the codec's buffer is smaller than the read.
                    int size = Math.min(read, input.remaining());
                    input.put(pcm, 0, size);
                    // Presentation time in microseconds since the loop began.
                    codec.queueInputBuffer(inIndex, 0, size, (System.nanoTime() - startNanos) / 1000, 0);
                }
                // Output is drained after every block, even when no input could be queued.
                drain(codec, info);
            }
        } finally {
            // The codec is released first, then the recorder; each stop is guarded, so the release
            // still runs if stop throws.
            if (codec != null) {
                try {
                    codec.stop();
                } catch (RuntimeException ignored) {
                    // already stopped
                }
                codec.release();
            }
            if (record != null) {
                try {
                    record.stop();
                } catch (RuntimeException ignored) {
                    // never started
                }
                record.release();
            }
        }
    }

    private void drain(MediaCodec codec, MediaCodec.BufferInfo info) {
        while (true) {
            // Zero timeout, so this returns as soon as nothing is ready; any negative code,
            // including a format or buffer change notice, also ends this drain.
            int outIndex = codec.dequeueOutputBuffer(info, 0);
            if (outIndex < 0) {
                return;
            }
            ByteBuffer output = codec.getOutputBuffer(outIndex);
            if (output != null && info.size > 0) {
                // Two header bytes plus the payload; for example, a 300-byte AAC frame becomes a
                // 302-byte array with the payload copied from index 2.
                byte[] tag = new byte[info.size + 2];
                tag[0] = (byte) 0xAF;
                tag[1] = (byte) ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ? 0x00 : 0x01);
                output.position(info.offset);
                output.get(tag, 2, info.size);
                client.OnAACData(tag, tag.length);
            }
            // Every dequeued buffer is given back, empty ones included, or the codec runs out of
            // output buffers.
            codec.releaseOutputBuffer(outIndex, false);
        }
    }
}

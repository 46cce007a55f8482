/*
 * Probes whether the app can really use the microphone, external storage, phone state and back
 * camera. Each probe tries the operation and catches the failure instead of asking the permission
 * system. The audio and camera probes release what they opened before returning.
 */
package com.tg.live.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;

public class PermissionUtil {
    public static  boolean canRecordAudio() {
        // Devices flagged by DeviceUtils.shouldSkipPermissionCheck are reported as able to record,
        // without any test.
        if (DeviceUtils.shouldSkipPermissionCheck()) {
            return true;
        } else {
            boolean canRecord = true;
            int sampleRate = 22050;
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord record = null;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                record.startRecording();
                // A record that is initialized and recording proves access. Returning here still
                // runs the finally block, which releases it.
                if (record.getState() == AudioRecord.STATE_INITIALIZED
                        && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    return true;
                }

                // A record that stopped straight away is taken as denied.
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    return false;
                }
                // Any other state gets one more try with a fresh AudioRecord, and only a stopped
                // state then counts as denied.
                record.release();
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                record.startRecording();
                int recordingState = record.getRecordingState();
                if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                    canRecord = false;
                }
            } catch (Exception e) {
                // Exceptions from construction or start, such as IllegalStateException, also count
                // as denied.
                canRecord = false;
            } finally {
                if(record != null){
                    record.release();
                }
            }

            return canRecord;
        }
    }

    public static boolean canUseSdCard() {
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            // Needs both read and write access to the external storage root; an exception also
            // gives false.
            return sdcard.canRead() && sdcard.canWrite();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasPhoneState(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws a SecurityException without phone-state permission. That
            // exception, or a null TelephonyManager, gives false.
            telephonyManager.getDeviceId();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canUseCamera() {
        boolean canUse = true;
        Camera mCamera = null;

        try {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            // Opening the back camera and setting its orientation proves it works, and any
            // exception gives false. The camera is released either way so other code can open it.
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }

        }

        return canUse;
    }

}

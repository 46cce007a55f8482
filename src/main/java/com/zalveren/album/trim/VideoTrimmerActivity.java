/*
 * Plays a video chosen through the "video-file-path" intent extra in a trimming view, and when a
 * trim finishes it grabs a cover frame from the clip and saves it as a JPEG in a cache folder. It
 * then transcodes the trimmed clip at its own width and height and a fixed bitrate, and returns
 * the cover and video paths as RESULT_OK. The one progress dialog is shared state: it is created
 * in onTrimStart, its message is updated during transcoding, and it is dismissed on finish or
 * cancel. updateProgress and finishWithResult use it without a null check, so they rely on
 * onTrimStart having run first.
 */
package com.zalveren.album.trim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.tg.album.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoTrimmerActivity extends AppCompatActivity implements OnTrimVideoListener {

    /**
     * Bitrates in bits per second, from 500 kbps to 8 Mbps; getBitrate picks one by index, and
     * index 6 gives 2,500,000.
     */
    public static final int[] bitrates = {500*1000, 800*1000, 1000*1000, 1200*1000, 1600*1000, 2*1000*1000, 2500*1000, 4000*1000, 8000*1000};
    private ProgressDialog progressDialog;
    private VideoTrimmerView trimmerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer_layout);

        trimmerView = findViewById(R.id.trimmer_view);
        Bundle extras = getIntent().getExtras();
        // Stays empty when the intent carries no extras, so the view is handed an empty Uri.
        String mVideoFilePath ="";
        if(extras != null){
            mVideoFilePath =  extras.getString("video-file-path");
        }


        trimmerView.setOnTrimVideoListener(this);
        trimmerView.loadVideo(Uri.parse(mVideoFilePath));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        trimmerView.pauseVideo();
        // Flags the view after pausing; the view itself decides what to do with this flag.
        trimmerView.setRestoreState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the trimmer view's resources once the activity is torn down.
        trimmerView.release();
    }

    @Override
    public void onTrimStart() {
        Log.e("QRS", "onStartTrim Thread=" + Thread.currentThread().getName());
        // Builds the dialog on the first call and reuses it after that.
        showProgress(getResources().getString(R.string.trimming)).show();
    }

    @Override
    public void onFinishTrim(final String originVideoPath, File result, long startTimeMs, long endTimeMs) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(this, Uri.fromFile(result));
            // 从起点后第501毫秒开始每隔500毫秒取一帧，取到的第一帧作为封面
            long duration = endTimeMs-startTimeMs;
            // Trace for a 1200 ms trim: probes fall at start+501, start+1001 and start+1501 ms.
            // The last probe passes the end because the check runs before the 500 ms step. A
            // duration of 1 ms or less makes no probe at all.
            long frameTime = 1;
            Bitmap bitmap = null;
            while (frameTime < duration) {
                frameTime += 500;
                // getFrameAtTime takes microseconds, hence the factor of 1000; CLOSEST_SYNC
                // returns a nearby keyframe.
                bitmap = mediaMetadataRetriever.getFrameAtTime((startTimeMs + frameTime)* 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (bitmap != null){
                    break;
                }
            }
            if(bitmap == null){
                // With no frame found, the activity closes without calling setResult, so the
                // caller receives Android's default RESULT_CANCELED.
                runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    finish();
                });
                return;
            }

            String mSaveFileDateStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String imageFileName = mSaveFileDateStr + ".jpg";
            File coverImageFile = BitmapFileSaver.saveBitmap(bitmap,getExternalCacheDir()+ "/video-cache-delete/" + imageFileName);
            // The bitmap is no longer needed once it is written to disk, so recycling it here
            // frees its pixel memory.
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }

            mediaMetadataRetriever.release();



            // "clip.mov" gives "mov". A path with no dot yields the whole path. Only a string that
            // splits into nothing, such as "...", falls back to "mp4".
            String[] split = originVideoPath.split("\\.");
            String suffix = split.length>0?split[split.length-1]:"mp4";

            // Made within the same second, this stamp matches the cover's, so the two files share
            // a base name and differ by extension.
            String mSaveVideoFileDateStr = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String newVideoPath = getExternalCacheDir()+ "/video-cache-delete/" + mSaveVideoFileDateStr + "." + suffix;


            Log.d("jdoe", "拿到视频路径：="+originVideoPath + "    " +newVideoPath);


            transcodeVideo(this,  result.getAbsolutePath(), coverImageFile.getAbsolutePath(),  originVideoPath, newVideoPath);

        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, with no wrapping.
            throw sneakyThrow(throwable);
        }
    }



    /**
     * inputMatRawPath is the trimmed clip that gets transcoded. inputFile is the original path,
     * which is checked for emptiness and returned instead if transcoding fails.
     */
    public void transcodeVideo(Context context, String inputMatRawPath, String coverImageFile, String inputFile, String outputFile) {
        try {
            if (TextUtils.isEmpty(inputFile))
                return;

            // The trimmed clip is transcoded (not the whole original video).
            final PLShortVideoTranscoder transcoder = new PLShortVideoTranscoder(context, inputMatRawPath, outputFile);
            // 按裁剪后视频的宽、高进行转码
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(inputMatRawPath);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Without dimension metadata this returns without posting a result.
            if (TextUtils.isEmpty(height) || TextUtils.isEmpty(width)){
                return;
            }
            int bitIndex = 6;

            //设置输出视频的宽、高、比特率（码率越大，视频越清晰）。
            transcoder.transcode(Integer.parseInt(width), Integer.parseInt(height), getBitrate(bitIndex), new PLVideoSaveListener() {
                @Override
                public void onSaveVideoCanceled() { }

                @Override
                public void onSaveVideoSuccess(String videoPath) {
                    Log.i("jdoe", "onSaveVideoSuccess  =  " + videoPath);
                    // Each end callback stops the transcoder before the result is posted.
                    transcoder.cancelTranscode();
                    postResult(coverImageFile, videoPath);
                }

                @Override
                public void onSaveVideoFailed(int errorCode) {
                    Log.i("jdoe", "onSaveVideoFailed  =  " + errorCode);
                    transcoder.cancelTranscode();
                    // On failure, the returned video is the original input path, not the trimmed
                    // clip.
                    postResult(coverImageFile, inputFile);
                }

                @Override
                public void onProgressUpdate(final float percentage) {
                    Log.i("jdoe", "onProgressUpdate  =  " + percentage);
                    // Progress is reported away from the dialog's thread, so the message update is
                    // posted to the UI thread.
                    runOnUiThread(() -> updateProgress(percentage));
                }

                private void updateProgress(final float percentage) {
                    // percentage runs from 0 to 1, so 0.42 is shown as 42.
                    progressDialog.setMessage(getResources().getString(R.string.compress_video, (int) (percentage*100)));
                }
            });
        } catch (final Exception e) {
            // Errors are only shown as a toast; the activity stays open.
            runOnUiThread(() -> showError(e));
        }
    }

    private void showError(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }


    private void postResult(final String coverImageFile, final String videoPath ) {
        runOnUiThread(() -> finishWithResult(coverImageFile, videoPath));
    }

    private void finishWithResult(String coverImageFile, String videoPath) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Intent intent = new Intent();
        intent.putExtra("cover", coverImageFile);
        intent.putExtra("videoPath", videoPath);
        // The caller reads the "cover" and "videoPath" extras from this intent.
        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private int getBitrate(int index) {
        return bitrates[index];
    }

    @Override
    public void onTrimCancel() {
        // A cancel can come before any trim has started, when no dialog exists yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        trimmerView.release();
        finish();
    }

    private ProgressDialog showProgress(String message) {
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, "", message);

        progressDialog.setMessage(message);
        return progressDialog;
    }

    // 不经受检异常声明直接抛出原异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased at runtime, so the throwable leaves the method as-is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // sees the path end.
        throw (T) throwable;
    }
}

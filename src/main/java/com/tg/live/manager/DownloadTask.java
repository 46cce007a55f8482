package com.tg.live.manager;

import android.content.Context;

import com.tg.live.callback.FinishCallback;
import com.tg.live.net.ApiClient;
import com.tg.live.util.FileUtils;

/**
 * 文件下载
 */
public class DownloadTask {
  private Context context;
  private String url;
  private String directory;
  private String fileName;

  private DownloadTask(Builder builder) {
    context = builder.context;
    url = builder.url;
    directory = builder.directory;
    fileName = builder.fileName;
  }

  /**
   * The download runs on the shared executor, so the callback also runs there, off the UI thread.
   */
  public void execute(FinishCallback callback) {
    AppExecutors.getInstance()
      .getExecutor()
      .submit(() -> DownloadTask.this.downloadFile(callback));
  }

  private void downloadFile(FinishCallback callback) {
    FileUtils.saveStreamToFile(ApiClient.openStream(url), directory, fileName);
    // Reached only after saveStreamToFile returns; an exception there skips the callback.
    callback.onFinish();
  }

  public static final class Builder {
    Context context;
    String url;
    String directory;
    String fileName;

    /**
     * 构造方法
     *
     * @param context the context
     */
    public Builder(Context context) {
      this.context = context;
      this.url = "";
      // Defaults are an empty URL, the app's files directory and a fixed file name; each setter
      // overrides one.
      this.directory = context.getFilesDir().getAbsolutePath();
      this.fileName = "9158.txt";
    }

    /**
     * 设置URL地址
     *
     * @param url the url string
     * @return the Builder
     */
    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    /**
     * 文件保存路径
     *
     * @param directory the directory to save into
     * @return the Builder
     */
    public Builder setDirectory(String directory) {
      this.directory = directory;
      return this;
    }

    /**
     * 设置文件名
     *
     * @param fileName the file name
     * @return the Builder
     */
    public Builder setFileName(String fileName) {
      this.fileName = fileName;
      return this;
    }

    /**
     * 创建下载任务
     *
     * @return the download task
     */
    public DownloadTask build() {
      return new DownloadTask(this);
    }

  }
}

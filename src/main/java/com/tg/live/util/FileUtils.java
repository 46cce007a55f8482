/*
 * Static helpers for files on Android storage: timestamped file paths, recursive deletion and size
 * measurement, picking cache and storage directories, formatting byte counts, and copying streams
 * into files or strings. The directory helpers use external storage when it is mounted and
 * internal storage otherwise. None of the methods keep state; deleteRecursively and getFolderSize
 * recurse through directory trees, and markForDeletion relies on deleteRecursively.
 */
package com.tg.live.util;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    /**
     * 构造时间信息的方法
     */
    public static File createTimestampedFile(File folder, String filenamePrefix, String fileExtension) {
        // Creates the folder and any missing parents when absent; the returned File is only a path
        // and is not created here.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }

        // 设置文档的名称
        String subName = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        subName = sdf.format(new Date(System.currentTimeMillis()));
        // The name is prefix, then the time to the second, then the extension, as in
        // IMG_yyyyMMdd_HHmmss.jpg; two calls in the same second with the same arguments return the
        // same path.
        subName = filenamePrefix + subName + fileExtension;
        File file = new File(folder,subName);

        return file;
    }

    public static void markForDeletion(File folder) {
        // Builds a sibling path in the same parent whose name has a leading underscore, so
        // cache/tmp becomes cache/_tmp; the folder is renamed to it, and that renamed path is what
        // gets deleted.
        final File to = new File(folder.getParent() + File.separator + "_" + folder.getName());
        folder.renameTo(to);
        deleteRecursively(to);
    }

    public static void deleteRecursively(File folder) {
        // Children are deleted before the directory itself because File.delete only removes empty
        // directories; listFiles returns null on an I/O error, and then only the final delete is
        // tried.
        if (folder.isDirectory()) {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }

        folder.delete();
    }

    /**
     * 获取缓存数据的路径
     */
    public static File getCacheFile(Context context, String type) {
        File appCacheDir = null;
        // getExternalCacheDirs can hold null entries when storage is unavailable, which leads to
        // the fixed-path fallback below.
        if (SystemUtils.isSdcardMounted()) {
            appCacheDir = ContextCompat.getExternalCacheDirs(context)[0];
        } else {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            try {
                String cachePath = Environment.getExternalStorageDirectory() + "/Andorid/data/com.charm.live/cache";
                appCacheDir = new File(cachePath);
                // Returns null only when the fallback directory cannot be made or building it
                // throws; the returned type subpath is never created.
                if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }

        }
        File file = new File(appCacheDir.getAbsolutePath() + File.separator + type);

        return file;
    }

    public static File getStorageFile(Context context, String type) {
        File appStorage = null;
        if (SystemUtils.isSdcardMounted()) {
            appStorage = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS)[0];
        } else {
            appStorage = context.getFilesDir();
        }

        File file = new File(appStorage.getAbsolutePath() + File.separator + type);
        return file;
    }

    /**
     * 获取folder文件夹的大小
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        if (folder == null) {
            return size;
        }
        File[] fileList = folder.listFiles();
        // Returns 0 for a non-directory, where listFiles is null, and also when folder.length()
        // reports 0; otherwise it sums file lengths and recurses into subdirectories.
        if (fileList == null || folder.length() == 0) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size += getFolderSize(fileList[i]);
            } else {
                size += fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 将文件大小转换成用M或者KB表示
     */
    public static String formatSize(long fileSize){
        // Sizes under 1 MiB are shown in KB and larger ones in M, with at most two decimals and no
        // trailing zeros: 1536 gives 1.5KB and 3145728 gives 3M.
        DecimalFormat df = new DecimalFormat("###.##");
        float allSize = 1024f * 1024f;
        float mSize = fileSize / allSize;
        if(mSize < 1){
            return df.format(Float.valueOf(fileSize / 1024f).doubleValue()) + "KB";
        }else{
            return df.format(Float.valueOf(mSize).doubleValue()) + "M";
        }
    }

    /**
     * 将输入流的文件保存到指定路径下
     * (路径用斜杠"/"表示)
     * @param input 输入流
     * @param pathDir 存放路径
     * @param filename 存放的文件名
     */
    public static void saveStreamToFile(InputStream input, String pathDir, String filename){
        if(input == null){
            return ;
        }
        File file;
        if(pathDir.endsWith(File.separator)){
            file = new File(pathDir + filename);
        }else{
            file = new File(pathDir + File.separator + filename);
        }
        File path = new File(pathDir);
        if(!path.exists()){
            path.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1 KB chunks until read returns -1; both streams are closed afterwards, so
            // the caller must not reuse input.
            while ((len = input.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readStreamToString(InputStream is) {
        if(is == null){
            return "";
        }
        String result = "";
        BufferedReader reader;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(is, "utf-8"));
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine strips line terminators and each line is re-appended with \n, so "a\r\nb"
            // becomes "a\nb\n"; an empty stream or an IOException yields "".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            is.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}

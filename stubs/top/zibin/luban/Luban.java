/*
 * Stand-in for Luban, the image compressor (top.zibin:Luban is not served by the registry). Only
 * the builder members the app calls, doing Luban's work: each loaded image that the filter accepts
 * and that is larger than the ignoreBy size (KB) is decoded at a reduced sample size (Luban's rule:
 * about one sample per 1280 pixels of the short side) and written as a JPEG into the cache's
 * "luban_disk_cache" directory; other images are handed on as they are. An image loaded by a
 * content uri is first copied into that directory, as its file.
 * The work runs on a background thread; onStart, each onSuccess and onError arrive on the main
 * thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private final Set<String> contentUris = new HashSet<>();
        private int ignoreBy = 100;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** A file uri loads its file; any other is read through the content resolver. */
        public Builder load(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return load(uri.getPath());
            }
            contentUris.add(uri.toString());
            return load(uri.toString());
        }

        /** Images of this size (KB) or smaller are not compressed. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreBy = sizeKb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses in the background and reports to the listener. */
        public void launch() {
            final List<String> todo = new ArrayList<>(paths);
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener callback = listener;
            if (callback != null) {
                main.post(callback::onStart);
            }
            Thread worker = new Thread(() -> {
                for (String path : todo) {
                    try {
                        File result = compress(path);
                        if (callback != null) {
                            main.post(() -> callback.onSuccess(result));
                        }
                    } catch (Throwable e) {
                        if (callback != null) {
                            main.post(() -> callback.onError(e));
                        }
                    }
                }
            }, "luban");
            worker.start();
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (contentUris.contains(path)) {
                source = copy(Uri.parse(path));
                path = source.getPath();
            }
            if (!source.exists()) {
                throw new IOException("no image at " + path);
            }
            if (source.length() <= ignoreBy * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            // Unlike Luban, the EXIF orientation is not applied, so a rotated JPEG keeps its
            // stored orientation.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File target = newTarget();
            try (OutputStream out = new FileOutputStream(target)) {
                // Always JPEG at quality 60; Luban writes PNG instead when focus on alpha is set.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private File newTarget() throws IOException {
            File dir = new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
            // Another launch's worker may make it at the same time.
            if (!dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("cannot make " + dir);
            }
            return File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        }

        private File copy(Uri uri) throws IOException {
            File target = newTarget();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new IOException("no image at " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return target;
        }

        /** Luban's sample size: one step per 1280 pixels of the short side, at least 1. */
        private static int sampleSize(int width, int height) {
            int shortSide = Math.min(width, height);
            int longSide = Math.max(width, height);
            if (shortSide <= 0) {
                return 1;
            }
            // This rule is simpler than Luban's, which picks the sample from the side ratio with
            // fixed steps of the long side, so the results can differ.
            int size = longSide / 1280 == 0 ? 1 : longSide / 1280;
            if (shortSide / size > 1280) {
                size++;
            }
            return Math.max(1, size);
        }
    }
}

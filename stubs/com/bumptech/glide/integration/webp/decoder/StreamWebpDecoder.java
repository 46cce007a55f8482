/*
 * Stand-in for the Glide WebP decoder library's stream decoder (not served by the registry): it
 * turns a WebP stream ("RIFF....WEBP") into a WebpDrawable holding the first frame, decoded by
 * the platform. Registered by com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.InputStream;

public class StreamWebpDecoder implements ResourceDecoder<InputStream, WebpDrawable> {

    private static final int HEADER_SIZE = 12;

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // Glide hands decoders a stream that can be reset to where it was.
        source.mark(HEADER_SIZE);
        byte[] header = new byte[HEADER_SIZE];
        int read = 0;
        try {
            while (read < HEADER_SIZE) {
                int n = source.read(header, read, HEADER_SIZE - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            source.reset();
        }
        return read == HEADER_SIZE && isWebp(header);
    }

    static boolean isWebp(byte[] header) {
        return header[0] == 'R' && header[1] == 'I' && header[2] == 'F' && header[3] == 'F'
                && header[8] == 'W' && header[9] == 'E' && header[10] == 'B' && header[11] == 'P';
    }

    @Override
    public Resource<WebpDrawable> decode(InputStream source, int width, int height, Options options) {
        // Width, height and options are ignored and the platform decodes at full size, unlike the
        // library, which samples to the target size.
        Bitmap bitmap = BitmapFactory.decodeStream(source);
        if (bitmap == null) {
            return null;
        }
        final WebpDrawable drawable = new WebpDrawable(bitmap);
        return new Resource<WebpDrawable>() {
            @Override
            public Class<WebpDrawable> getResourceClass() {
                return WebpDrawable.class;
            }

            @Override
            public WebpDrawable get() {
                return drawable;
            }

            @Override
            public int getSize() {
                return bitmap.getByteCount();
            }

            @Override
            public void recycle() {
                drawable.stop();
            }
        };
    }
}

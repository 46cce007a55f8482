/*
 * Reads and writes whole files as bytes, with text variants that pass the content through
 * AesCipher. readDecodedText decodes the file bytes as UTF-8 and then decrypts them, and
 * writeEncodedText encrypts before writing. writeEncodedText skips the write when external storage
 * has less than 10 MB free.
 */
package com.tg.live.util;

import android.os.Environment;
import android.os.StatFs;

import com.tg.live.crypto.AesCipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class NetworkTypeProvider {
    public ByteArrayOutputStream readFileBytes(String filename) {
        if (filename == null)
            return null;

        try {
            File file = new File(filename);
            // Returns null for a null name, a missing path, a directory or any read error; the
            // whole file is buffered in memory 4 KB at a time.
            if (!file.exists() || !file.isFile())
                return null;

            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;

            try {
                while (-1 != (n = fis.read(buffer)))
                {
                    arrayOutputStream.write(buffer, 0, n);
                }
                fis.close();
                return arrayOutputStream;
            } catch (Exception e) {
                return null;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String readDecodedText(String filename) {
        ByteArrayOutputStream bytes = readFileBytes(filename);
        if (bytes == null)
            return null;

        try {
            // A null from readFileBytes has already returned null, so only existing file content
            // reaches decryption.
            return AesCipher.decrypt(new String(bytes.toByteArray(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void writeBytes(byte[] bytes, String filename) {
        if (bytes == null || filename == null)
            return;

        try {
            File file = new File(filename);

            if (!file.exists()) {
                // FileOutputStream truncates an existing file, so its content is replaced rather
                // than appended.
                file.createNewFile();
            }

            FileOutputStream output = new FileOutputStream(file);
            output.write(bytes);
            output.flush();
            output.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void writeEncodedText(String text, String filename) {
        if (!NetworkTypeProvider.hasEnoughSpace())
            return;

        if (text != null) {
            String encodedText = AesCipher.encrypt(text);
            if (encodedText != null) {
                writeBytes(encodedText.getBytes(), filename);
            }
        }
    }

    public static int getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block count is multiplied as a double to avoid int overflow: 2,000,000 blocks of
        // 4096 bytes make 8,192,000,000 bytes, which divided by 1048576 and truncated gives 7812.
        return (int) ((stat.getAvailableBlocks() * (double)stat.getBlockSize()) / 1048576);
    }

    public static boolean hasEnoughSpace() {
        // Measures external storage no matter which path the file will be written to.
        int minRequiredSpace = 10; // MB
        return (minRequiredSpace <= getAvailableSpaceMb());
    }
}

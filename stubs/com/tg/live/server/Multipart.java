/*
 * Splits a multipart/form-data body on the boundary taken from the Content-Type, then reads the
 * name and filename attributes from each part's headers: parts with a filename go to the request's
 * files as bytes, and the others go to its params as UTF-8 text.
 */
package com.tg.live.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Part of the API server stand-in (see {@link ApiServer}): reads a multipart/form-data body into
 * the request, its text parts as params and its file parts as files (by part name).
 */
final class Multipart {

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, ApiRequest request) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        int semicolon = boundary.indexOf(';');
        if (semicolon >= 0) {
            boundary = boundary.substring(0, semicolon);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            readPart(Arrays.copyOfRange(body, partStart, Math.max(partStart, next - 2)), request);
            start = next;
        }
    }

    private static void readPart(byte[] part, ApiRequest request) {
        int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0);
        if (headerEnd < 0) {
            return;
        }
        String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
        String name = attribute(headers, "name");
        if (name == null) {
            return;
        }
        if (attribute(headers, "filename") != null) {
            request.files.put(name, content);
        } else {
            request.params.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/*
 * Opens a TCP socket and performs the RTMP handshake. It then sends commands built by the nested
 * AMF0 encoder, blocking on server messages until the replies to connect and to createStream
 * arrive. After publish is sent, send wraps each media body into chunked messages on the stream id
 * the server returned. The reading side keeps per-chunk-stream headers and the server's chunk
 * size, both reset for each connection. Every public method is synchronized on the instance and
 * works on the single socket, so send and close act on whatever connection connect opened last.
 */
package com.zalveren.deliver;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Publishes a live stream to an RTMP server: the handshake, then connect, createStream and
 * publish commands (AMF0), then each audio (type 8) or video (type 9) tag body as one RTMP
 * message with its timestamp. A url is {@code rtmp://host[:port]/app/streamName}.
 * <p>
 * Each connection gets an id (1, 2, …); connect returns 0 when it fails. One connection is open
 * at a time; send and close act on it.
 */
public class RTMPDeliver {

    private static final String TAG = "RTMPDeliver";
    /**
     * Used when the url has no port.
     */
    private static final int DEFAULT_PORT = 1935;
    /**
     * Byte length of C1, S1 and S2, and of the echoed C2.
     */
    private static final int HANDSHAKE_SIZE = 1536;
    /**
     * Outgoing messages are split at this size. The server is told it in sendSetChunkSize before
     * any other message.
     */
    private static final int OUT_CHUNK_SIZE = 4096;
    /**
     * In milliseconds. Because of the read timeout, a server that never replies makes waitResult
     * throw SocketTimeoutException instead of blocking forever, and connect turns that into 0.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    /** Push url pattern of the current CDN; "%s" stands for the stream key. */
    public static String pushUrl = "";

    /**
     * Static, so ids keep counting across every RTMPDeliver object in the process.
     */
    private static int instanceCount;

    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private int connectionId;
    /**
     * Message stream for publish, media and deleteStream. It is taken from the createStream reply,
     * or stays 1 when the reply carries no number.
     */
    private int streamId = 1;
    /**
     * The server's chunk size for incoming data. It starts at the protocol default of 128 and
     * changes when a Set Chunk Size message (type 1) is read in waitResult.
     */
    private int inChunkSize = 128;
    /**
     * Kept as a double because AMF0 numbers are doubles, and waitResult compares the reply's
     * transaction number with it.
     */
    private double transactionId = 1;
    /**
     * Per incoming chunk stream: the last header fields and the partly read message. Type 1 to 3
     * chunks reuse fields from here, so the map is cleared for each new connection.
     */
    private final Map<Integer, ChunkHeader> inHeaders = new HashMap<>();

    /** The id the next connection gets would be this plus one. */
    public synchronized int getInstanceCount() {
        return instanceCount;
    }

    /** Opens the connection and starts publishing; the connection id, or 0 when it fails. */
    public synchronized int connect(String url) {
        // Any previous socket is dropped without a deleteStream.
        closeSocket();
        try {
            Uri uri = Uri.parse(url);
            if (!"rtmp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
                return 0;
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            int slash = path.indexOf('/');
            if (slash <= 0) {
                return 0;
            }
            String app = path.substring(0, slash);
            // Everything after the first slash is the stream name, so "live/a/b" gives stream name
            // "a/b".
            String streamName = path.substring(slash + 1);
            if (uri.getQuery() != null) {
                streamName = streamName + "?" + uri.getQuery();
            }
            int port = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
            String tcUrl = "rtmp://" + uri.getHost() + ":" + port + "/" + app;

            socket = new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
            socket.setSoTimeout(READ_TIMEOUT);
            socket.setTcpNoDelay(true);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            inHeaders.clear();
            inChunkSize = 128;
            transactionId = 1;

            // The order matters: handshake first, then the chunk size, then connect. Messages
            // larger than 128 bytes must not go out before the server knows the 4096 chunk size.
            handshake();
            sendSetChunkSize();
            sendConnect(app, tcUrl);
            // The connect command above is sent with transaction 1, and that is the reply waited
            // for here.
            if (waitResult(1) == null) {
                closeSocket();
                return 0;
            }
            // No reply is awaited for releaseStream or FCPublish. Their replies carry other
            // transaction numbers, so waitResult(createId) reads and drops them.
            sendCommand(3, 0, "releaseStream", ++transactionId, null, streamName);
            sendCommand(3, 0, "FCPublish", ++transactionId, null, streamName);
            double createId = ++transactionId;
            sendCommand(3, 0, "createStream", createId, null);
            Object[] result = waitResult(createId);
            if (result == null) {
                closeSocket();
                return 0;
            }
            // The createStream reply reads as "_result", transaction, a null or object, then the
            // stream id as a number.
            streamId = result.length > 3 && result[3] instanceof Double ? ((Double) result[3]).intValue() : 1;
            // publish is sent with transaction 0 on the new stream's chunk stream 4, and its reply
            // is not read.
            sendCommand(4, streamId, "publish", 0, null, streamName, "live");
            // The id is assigned only after every step succeeded, so failures never use up an id.
            connectionId = ++instanceCount;
            return connectionId;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "connect " + url, e);
            closeSocket();
            return 0;
        }
    }

    /**
     * Sends one FLV tag body (type 8 audio, 9 video) at the given time in ms; a negative result
     * means the connection failed.
     */
    public synchronized int send(byte[] data, int type, int timestamp) {
        if (out == null || data == null) {
            return -1;
        }
        try {
            // Audio goes on chunk stream 4 and every other type on 6. The FLV tag type is used as
            // the RTMP message type unchanged.
            writeMessage(type == 8 ? 4 : 6, type, streamId, timestamp, data, data.length);
            // Success returns the number of body bytes written. After a failure the streams are
            // null, so later sends return -1 until connect is called again.
            return data.length;
        } catch (IOException e) {
            Log.e(TAG, "send", e);
            closeSocket();
            return -1;
        }
    }

    /** Ends the stream of this connection and closes it. */
    public synchronized void close(int id) {
        // The connection closes when id is 0, when id matches the current connection, or when no
        // connection id is set. Example: with connection 2 open, close(1) does nothing, while
        // close(2) and close(0) close it.
        if (id != 0 && id != connectionId && connectionId != 0) {
            return;
        }
        if (out != null) {
            try {
                // Best effort: deleteStream on chunk stream 3 with transaction 0 and the stream id
                // as an AMF0 number. A write failure only skips it.
                sendCommand(3, 0, "deleteStream", 0, null, (double) streamId);
            } catch (IOException ignored) {
                // the connection is closed below anyway
            }
        }
        closeSocket();
        connectionId = 0;
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
        socket = null;
        in = null;
        out = null;
    }

    private void handshake() throws IOException {
        // C1 is 4 bytes of time in seconds, big-endian, then 4 zero bytes, then random bytes up to
        // 1536.
        byte[] c1 = new byte[HANDSHAKE_SIZE];
        new Random().nextBytes(c1);
        int time = (int) (System.currentTimeMillis() / 1000);
        c1[0] = (byte) (time >>> 24);
        c1[1] = (byte) (time >>> 16);
        c1[2] = (byte) (time >>> 8);
        c1[3] = (byte) time;
        c1[4] = c1[5] = c1[6] = c1[7] = 0;
        // C0, the version byte, goes out before C1 in the same flush.
        out.write(3);
        out.write(c1);
        out.flush();
        DataInputStream input = new DataInputStream(in);
        // S0 must echo version 3. Any other value fails the connect.
        int version = input.readUnsignedByte();
        if (version != 3) {
            throw new IOException("rtmp version " + version);
        }
        byte[] s1 = new byte[HANDSHAKE_SIZE];
        input.readFully(s1);
        // S1 is echoed back unchanged as C2. S2 is then read only to drain it and is not checked.
        out.write(s1);
        out.flush();
        byte[] s2 = new byte[HANDSHAKE_SIZE];
        input.readFully(s2);
    }

    private void sendSetChunkSize() throws IOException {
        // A 4-byte big-endian body sent as message type 1 on control chunk stream 2 and message
        // stream 0.
        byte[] body = {(byte) (OUT_CHUNK_SIZE >>> 24), (byte) (OUT_CHUNK_SIZE >>> 16), (byte) (OUT_CHUNK_SIZE >>> 8), (byte) OUT_CHUNK_SIZE};
        writeMessage(2, 1, 0, 0, body, body.length);
    }

    private void sendConnect(String app, String tcUrl) throws IOException {
        Map<String, Object> info = new HashMap<>();
        info.put("app", app);
        info.put("type", "nonprivate");
        info.put("flashVer", "FMLE/3.0 (compatible; FMSc/1.0)");
        info.put("tcUrl", tcUrl);
        sendCommand(3, 0, "connect", 1, info);
    }

    /**
     * The body is name, transaction, command object, then args. A null object becomes the AMF0
     * null marker 5. The whole body is sent as message type 20 with timestamp 0.
     */
    private void sendCommand(int chunkStream, int msgStream, String name, double transaction, Map<String, Object> object, Object... args) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Amf0.writeString(body, name);
        Amf0.writeNumber(body, transaction);
        if (object == null) {
            body.write(5);
        } else {
            Amf0.writeObject(body, object);
        }
        for (Object arg : args) {
            Amf0.writeValue(body, arg);
        }
        byte[] bytes = body.toByteArray();
        writeMessage(chunkStream, 20, msgStream, 0, bytes, bytes.length);
    }

    /** One message as type-0 then type-3 chunks. */
    private void writeMessage(int chunkStream, int type, int msgStream, int timestamp, byte[] data, int length) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(length + 32);
        // Timestamps from 0xFFFFFF upward do not fit the 3-byte field. The field then holds
        // 0xFFFFFF and the real value follows as 4 bytes. Example: 20000000 ms is written as FF FF
        // FF and then the full value.
        boolean extended = timestamp >= 0xFFFFFF;
        // A one-byte basic header with format 0, so only chunk streams 2 to 63 are encoded
        // correctly.
        buf.write(chunkStream & 0x3F);
        int ts = extended ? 0xFFFFFF : timestamp;
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each shift emits one byte
        // of the big-endian value.
        buf.write(ts >>> 16);
        buf.write(ts >>> 8);
        buf.write(ts);
        buf.write(length >>> 16);
        buf.write(length >>> 8);
        buf.write(length);
        buf.write(type);
        // The message stream id is written little-endian, unlike the other fields. readMessage
        // reverses the bytes in the same way.
        buf.write(msgStream);
        buf.write(msgStream >>> 8);
        buf.write(msgStream >>> 16);
        buf.write(msgStream >>> 24);
        if (extended) {
            writeInt(buf, timestamp);
        }
        int offset = 0;
        // Example: a 10000-byte body goes out as 4096, 4096 and 1808 bytes. The second and third
        // pieces each get a 1-byte type-3 header, 0xC0 with the chunk stream, plus the extended
        // timestamp again when it is used.
        while (offset < length) {
            if (offset > 0) {
                buf.write(0xC0 | (chunkStream & 0x3F));
                if (extended) {
                    writeInt(buf, timestamp);
                }
            }
            int size = Math.min(OUT_CHUNK_SIZE, length - offset);
            buf.write(data, offset, size);
            offset += size;
        }
        // The whole message is written as one buffer and flushed, so chunks of one message are
        // never interleaved with another on the wire.
        out.write(buf.toByteArray());
        out.flush();
    }

    private static void writeInt(ByteArrayOutputStream buf, int v) {
        buf.write(v >>> 24);
        buf.write(v >>> 16);
        buf.write(v >>> 8);
        buf.write(v);
    }

    /** Reads messages until the "_result" of the transaction; null on "_error". */
    private Object[] waitResult(double transaction) throws IOException {
        // Only returns, or throws on a read error or timeout. Messages of other types and
        // unmatched commands are dropped.
        while (true) {
            Message message = readMessage();
            if (message.type == 1 && message.body.length >= 4) {
                // The top bit of the chunk size is masked off, leaving a 31-bit value.
                inChunkSize = ((message.body[0] & 0x7F) << 24) | ((message.body[1] & 0xFF) << 16)
                        | ((message.body[2] & 0xFF) << 8) | (message.body[3] & 0xFF);
            } else if (message.type == 20) {
                Object[] values = Amf0.readAll(message.body);
                // Only a reply whose second value equals the awaited transaction ends the wait.
                // Any other command name with that number is skipped.
                if (values.length >= 2 && values[1] instanceof Double && (Double) values[1] == transaction) {
                    if ("_result".equals(values[0])) {
                        return values;
                    }
                    if ("_error".equals(values[0])) {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * The fields of the latest type-0 to type-2 header on one chunk stream. partial holds the
     * bytes of a message still being assembled, and is null between messages.
     */
    private static final class ChunkHeader {
        int timestamp;
        int length;
        int type;
        int streamId;
        ByteArrayOutputStream partial;
    }

    private static final class Message {
        int type;
        byte[] body;
    }

    private Message readMessage() throws IOException {
        // Loops over chunks until one completes a message on any chunk stream, so chunks of
        // different streams may interleave.
        DataInputStream input = new DataInputStream(in);
        while (true) {
            int first = input.readUnsignedByte();
            // The top 2 bits are the header format, 0 to 3, and the low 6 bits the chunk stream
            // id.
            int fmt = first >>> 6;
            int csid = first & 0x3F;
            if (csid == 0) {
                // Ids 0 and 1 mean longer ids follow. Example: first byte 0x01 then bytes 10 and 1
                // give 64 + 10 + 256 = 330.
                csid = 64 + input.readUnsignedByte();
            } else if (csid == 1) {
                csid = 64 + input.readUnsignedByte() + input.readUnsignedByte() * 256;
            }
            ChunkHeader header = inHeaders.get(csid);
            if (header == null) {
                header = new ChunkHeader();
                inHeaders.put(csid, header);
            }
            int ts = 0;
            // Format 0 to 2 carries a timestamp, format 0 and 1 add length and type, and format 0
            // adds the message stream id. Format 3 reuses everything from the stored header.
            if (fmt <= 2) {
                ts = readInt24(input);
            }
            if (fmt <= 1) {
                header.length = readInt24(input);
                header.type = input.readUnsignedByte();
            }
            if (fmt == 0) {
                // Read little-endian, matching how writeMessage sends it.
                header.streamId = Integer.reverseBytes(input.readInt());
            }
            // An extended timestamp is read only for format 0 to 2. A format-3 chunk is assumed to
            // carry none.
            if (fmt <= 2 && ts == 0xFFFFFF) {
                ts = input.readInt();
            }
            if (fmt <= 2) {
                header.timestamp = ts;
            }
            // Sized from the length of the message's first chunk. Later chunks of the same message
            // keep this buffer.
            if (header.partial == null) {
                header.partial = new ByteArrayOutputStream(header.length);
            }
            int remaining = header.length - header.partial.size();
            // Each chunk holds at most the current incoming chunk size or what remains of the
            // message. Example: a 300-byte message with size 128 arrives as 128, 128 and 44 bytes.
            int size = Math.min(inChunkSize, remaining);
            byte[] chunk = new byte[size];
            input.readFully(chunk);
            header.partial.write(chunk);
            if (header.partial.size() >= header.length) {
                Message message = new Message();
                message.type = header.type;
                message.body = header.partial.toByteArray();
                // Cleared so the next chunk on this stream starts a new message.
                header.partial = null;
                return message;
            }
        }
    }

    private static int readInt24(DataInputStream input) throws IOException {
        return (input.readUnsignedByte() << 16) | (input.readUnsignedByte() << 8) | input.readUnsignedByte();
    }

    /** The AMF0 values the commands use: number, boolean, string, object, null. */
    static final class Amf0 {

        /**
         * Null maps to marker 5, any Number is sent as a double, Boolean as marker 1, and every
         * other object as its toString() text.
         */
        static void writeValue(ByteArrayOutputStream out, Object value) throws IOException {
            if (value == null) {
                out.write(5);
            } else if (value instanceof Number) {
                writeNumber(out, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                out.write(1);
                out.write((Boolean) value ? 1 : 0);
            } else {
                writeString(out, value.toString());
            }
        }

        static void writeNumber(ByteArrayOutputStream out, double value) {
            out.write(0);
            // Marker 0 followed by the 8-byte IEEE 754 bits, most significant byte first.
            long bits = Double.doubleToLongBits(value);
            for (int i = 7; i >= 0; i--) {
                out.write((int) (bits >>> (i * 8)));
            }
        }

        static void writeString(ByteArrayOutputStream out, String value) throws IOException {
            out.write(2);
            writeUtf8(out, value);
        }

        private static void writeUtf8(ByteArrayOutputStream out, String value) throws IOException {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // A 2-byte big-endian length precedes the UTF-8 bytes. Strings longer than 65535 bytes
            // do not fit this field.
            out.write(bytes.length >>> 8);
            out.write(bytes.length);
            out.write(bytes);
        }

        static void writeObject(ByteArrayOutputStream out, Map<String, Object> object) throws IOException {
            out.write(3);
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                writeUtf8(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
            // An empty key (0x00 0x00) followed by the end marker 9 closes the object.
            out.write(0);
            out.write(0);
            out.write(9);
        }

        static Object[] readAll(byte[] body) throws IOException {
            DataInputStream input = new DataInputStream(new java.io.ByteArrayInputStream(body));
            java.util.List<Object> values = new java.util.ArrayList<>();
            // Values are decoded one after another until the body is used up.
            while (input.available() > 0) {
                values.add(read(input));
            }
            return values.toArray();
        }

        private static Object read(DataInputStream input) throws IOException {
            int marker = input.readUnsignedByte();
            switch (marker) {
                case 0:
                    return input.readDouble();
                case 1:
                    return input.readUnsignedByte() != 0;
                case 2:
                    return readUtf8(input);
                case 3:
                case 8: {
                    if (marker == 8) {
                        // An ECMA array (marker 8) starts with a 4-byte count, which is skipped.
                        // Its entries are then read like an object's, up to the empty key and end
                        // marker.
                        input.readInt();
                    }
                    Map<String, Object> object = new HashMap<>();
                    while (true) {
                        String key = readUtf8(input);
                        if (key.isEmpty()) {
                            int end = input.readUnsignedByte();
                            if (end == 9) {
                                return object;
                            }
                            throw new IOException("bad amf0 object end " + end);
                        }
                        object.put(key, read(input));
                    }
                }
                // Null (5) and undefined (6) both decode to Java null.
                case 5:
                case 6:
                    return null;
                case 10: {
                    // A strict array (marker 10) has a 4-byte count followed by that many values.
                    int count = input.readInt();
                    Object[] array = new Object[count];
                    for (int i = 0; i < count; i++) {
                        array[i] = read(input);
                    }
                    return array;
                }
                default:
                    // Any other marker fails the whole read with an IOException.
                    throw new IOException("amf0 marker " + marker);
            }
        }

        private static String readUtf8(DataInputStream input) throws IOException {
            int length = input.readUnsignedShort();
            byte[] bytes = new byte[length];
            input.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}

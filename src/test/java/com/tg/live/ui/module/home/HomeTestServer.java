package com.tg.live.ui.module.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.util.DomainConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A loopback server the app's hosts point at (the live.api.host setting): it answers each path
 * with the reply the test gave it (a path without one gets an empty list), and keeps the requests
 * it got.
 */
final class HomeTestServer {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Function<RecordedRequest, String>> replies = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getRequestUrl().encodedPath();
                Function<RecordedRequest, String> reply = replies.get(path);
                String body = reply != null ? reply.apply(request) : "{\"code\":\"100\",\"msg\":\"\",\"data\":[]}";
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        String base = server.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
    }

    void stop() throws IOException {
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        server.shutdown();
    }

    void reply(String path, Function<RecordedRequest, String> reply) {
        replies.put(path, reply);
    }

    /** The requests made so far to the path. */
    List<RecordedRequest> requestsTo(String path) {
        List<RecordedRequest> found = new CopyOnWriteArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** A "data" reply of the app's api. */
    static String ok(String data) {
        return "{\"code\":\"100\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Runs the main looper for a moment, so that replies already on their way are delivered. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (where the replies are delivered) until the condition holds, for at
     * most five seconds.
     */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}

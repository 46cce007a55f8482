package com.tg.live.manager;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 域名解析：提前解析房间视频服务器的域名，进房时直接取用IP。
 * <p>
 * The host names come from the server's room data. setHost resolves one in the background;
 * getAddresses answers at once from what was resolved (never waiting on the network), and starts a
 * lookup for a host it has not seen, so the next call can use it.
 */
public class HostIpResolver {
    private static volatile HostIpResolver instance;

    /**
     * Only successful lookups are stored. A failed lookup leaves no entry, so the next
     * getAddresses tries again.
     */
    private final Map<String, List<String>> addresses = new ConcurrentHashMap<>();
    /**
     * Hosts with a lookup running. putIfAbsent lets only one lookup per host run at a time.
     */
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();

    private HostIpResolver() {
    }

    /**
     * 单例模式
     */
    public static HostIpResolver getInstance() {
        if (instance == null) {
            synchronized (HostIpResolver.class) {
                if (instance == null) {
                    instance = new HostIpResolver();
                }
            }
        }
        return instance;
    }

    /**
     * 预解析域名（后台线程）
     */
    public void setHost(String host) {
        if (TextUtils.isEmpty(host) || pending.putIfAbsent(host, Boolean.TRUE) != null) {
            return;
        }
        AppExecutors.getInstance().getExecutor().execute(() -> {
            try {
                List<String> ips = resolve(host);
                if (!ips.isEmpty()) {
                    addresses.put(host, ips);
                }
            } finally {
                // Removed in finally, so a failed or throwing lookup does not block later ones for
                // that host.
                pending.remove(host);
            }
        });
    }

    /**
     * 域名对应的IP列表
     *
     * @return the addresses resolved so far, or null when there are none yet
     */
    public List<String> getAddresses(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        List<String> ips = addresses.get(host);
        if (ips == null) {
            setHost(host);
        }
        return ips;
    }

    private static List<String> resolve(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                String ip = address.getHostAddress();
                // Duplicates are dropped, keeping the order getAllByName gave.
                if (!ips.contains(ip)) {
                    ips.add(ip);
                }
            }
        } catch (UnknownHostException | SecurityException e) {
            e.printStackTrace();
        }
        // Unmodifiable, since every caller gets the same stored list.
        return Collections.unmodifiableList(ips);
    }
}

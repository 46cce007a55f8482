package com.tg.live.util;

import android.annotation.SuppressLint;

import com.zalveren.rtmpplay.media.IjkVideoView;
import com.zalveren.rtmpplay.player.RtmpPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which player shows which anchor in a room with several video slots, and the audio flags the
 * room info sends per anchor.
 * <p>
 * Each slot is a group of three players: [0] plays a single anchor, [1] and [2] the two anchors of
 * a merged (co-hosted) pair. Each slot has an int[2] of {anchor id, merged partner id} (0 when
 * empty or not merged), kept up to date by the fragment that owns the arrays.
 */
public class VideoSourceRegistry {

    /** Anchor id to "muted" (the room info's VOIS value was 0). */
    @SuppressLint("UseSparseArrays")
    public static final Map<Integer, Boolean> flags = new HashMap<>();

    private final List<RtmpPlayer[]> playerGroups = new ArrayList<>();
    private final List<int[]> groupIds = new ArrayList<>();

    /**
     * The flags are static, so they are shared by every registry; a later value for an anchor
     * replaces the earlier one.
     */
    public static void setFlag(int anchorId, boolean muted) {
        flags.put(anchorId, muted);
    }

    /** Whether the anchor's audio is muted; false when the room info said nothing about it. */
    public static boolean getFlag(int anchorId) {
        Boolean muted = flags.get(anchorId);
        return muted != null && muted;
    }

    /**
     * The live static map, which other code can change.
     */
    public Map<Integer, Boolean> getFlags() {
        return flags;
    }

    /** The slots' player groups, in slot order (main slot first). */
    public void addPlayerGroups(RtmpPlayer[]... groups) {
        // Group i pairs with id pair i, so both lists must be added in the same slot order.
        for (RtmpPlayer[] group : groups) {
            playerGroups.add(group);
        }
    }

    /** The slots' id pairs, in the same order as the player groups. */
    public void addGroupIds(int[]... ids) {
        for (int[] pair : ids) {
            groupIds.add(pair);
        }
    }

    /**
     * The player showing this anchor: player 0 of its slot, or player 1 or 2 when the slot holds a
     * merged pair; null when no slot holds the anchor.
     */
    public RtmpPlayer findPlayer(int anchorId) {
        // Only slots that have both players and ids are searched.
        for (int i = 0; i < groupIds.size() && i < playerGroups.size(); i++) {
            int[] ids = groupIds.get(i);
            RtmpPlayer[] players = playerGroups.get(i);
            // A partner id of 0 means the slot is not merged.
            boolean merged = ids[1] != 0;
            if (ids[0] == anchorId) {
                // With ids {12, 34}, anchor 12 is on player 1 and 34 on player 2. With {12, 0},
                // anchor 12 is on player 0.
                return merged ? players[1] : players[0];
            }
            if (merged && ids[1] == anchorId) {
                return players[2];
            }
        }
        return null;
    }

    /** The video view of the anchor's player; null when no slot holds the anchor. */
    public IjkVideoView findVideoView(int anchorId) {
        RtmpPlayer player = findPlayer(anchorId);
        return player == null ? null : player.getVideoView();
    }
}

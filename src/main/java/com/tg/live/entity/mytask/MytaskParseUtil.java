/*
 * Turns a reward reply buffer into a Reward by reading six ints in 4-byte steps, offsets 0 through
 * 20, in the order the Reward fields declare.
 */
package com.tg.live.entity.mytask;

import com.zalveren.struct.ByteArrayUtil;

public final class MytaskParseUtil {
    public static Reward parseReward(byte[] buf) {
        Reward reward = new Reward();
        parse(reward, buf);
        return reward;
    }

    /**
     * Refills every field of an existing Reward, so no value from an earlier parse survives.
     */
    public static void parse(Reward reward, byte[] buf) {
        reward.setResult(ByteArrayUtil.readInt(buf, 0));
        reward.setTaskID(ByteArrayUtil.readInt(buf, 4));
        reward.setCurrentStep(ByteArrayUtil.readInt(buf, 8));
        reward.setCoin(ByteArrayUtil.readInt(buf, 12));
        reward.setPropId(ByteArrayUtil.readInt(buf, 16));
        reward.setPropNum(ByteArrayUtil.readInt(buf, 20));
    }
}

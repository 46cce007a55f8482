package com.tg.live.manager;

import android.text.TextUtils;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.MoneyBoxResult;
import com.tg.live.net.socket.BaseSocket;
import com.zalveren.struct.StructCodec;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 保险箱：通过房间服务器查询、开启和存取保险箱。
 * <p>
 * Commands: 130011 asks for the box state, 130012 opens the box with the second password, 130013
 * and 130014 move coins into and out of it. A command goes out as the user idx, the second
 * password's hash in a fixed 34-byte slot (left empty when the command needs none) and the amount;
 * each answer is a MoneyBoxResult, handed on over the EventBus.
 */
public class MoneyBoxManager {
    /** Socket sub id of the task and box commands. */
    private static final int SUB_ID = 13;
    /** Width of the password slot: a 32-character MD5 hex string and 2 bytes more. */
    private static final int PASS_LENGTH = 32 + 2;

    private static volatile MoneyBoxManager instance;
    private volatile boolean keySet;

    private MoneyBoxManager() {
    }

    /**
     * 单例模式
     */
    public static MoneyBoxManager getInstance() {
        if (instance == null) {
            synchronized (MoneyBoxManager.class) {
                if (instance == null) {
                    instance = new MoneyBoxManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已设置二级密码
     */
    public void setKeySet(boolean keySet) {
        this.keySet = keySet;
    }

    /**
     * 发送保险箱命令
     *
     * @param command 130011..130014
     * @param pass    the second password in clear text ("" when the command needs none); only its
     *                hash is sent
     * @param cash    the amount to move
     */
    public void sendBoxCommand(int command, String pass, long cash) {
        BaseSocket.getInstance().sendMsg(command, SUB_ID, encodeCommand(AppHolder.getInstance().getUserIdx(), pass, cash));
    }

    static byte[] encodeCommand(int userIdx, String pass, long cash) {
        // 4 + 34 + 8 = 46 bytes: user idx, then the password slot, then the amount. Every field is
        // little-endian.
        ByteBuffer buffer = ByteBuffer.allocate(4 + PASS_LENGTH + 8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(userIdx);
        // The slot starts as zero bytes. An empty password leaves it that way, and a shorter hash
        // is followed by zeros.
        byte[] passBytes = new byte[PASS_LENGTH];
        if (!TextUtils.isEmpty(pass)) {
            // The hash is lower-cased, so the same password always gives the same bytes.
            byte[] hash = HashUtil.hash(pass).toLowerCase().getBytes(StandardCharsets.US_ASCII);
            // At most 34 bytes are copied, so a longer hash is cut off instead of overflowing the
            // slot.
            System.arraycopy(hash, 0, passBytes, 0, Math.min(hash.length, PASS_LENGTH));
        }
        buffer.put(passBytes);
        buffer.putLong(cash);
        return buffer.array();
    }

    /**
     * 保险箱命令的结果. A successful answer carries the user's coins, which become the balance.
     */
    public void onBoxInfo(int msgID, byte[] bytes) {
        MoneyBoxResult result = StructCodec.decode(bytes, MoneyBoxResult.class);
        // Every answer updates whether the second password is set, including a failed one.
        keySet = result.getSetKey() == 1;
        // Result 1 is success, and only then does the balance change.
        if (result.getResult() == 1) {
            AppHolder.getInstance().setCash(result.getCash());
        }
        EventBus.getDefault().post(result);
    }
}

/*
 * Decodes a 484-byte task record: five little-endian ints, four fixed-width strings from offset
 * 20, and two trailing ints.
 */
package com.tg.live.entity.socket;

import com.tg.live.util.ByteUtils;

public class UserTaskInfo {
    public int id; //任务 id
    public int completion; // 已经完成的值
    public int allCpt;  //需要完成的值
    public int taskStatus;
    public int startTime;
    public String content; //任务的内容
    public String name; //任务的名字
    public String picUrl;
    public String title;
    public int type;
    public int nextCash; //任务奖励的牛币数量

    public void fillBuffer(byte[] buffer) {
        id = ByteUtils.readIntLE(buffer, 0);
        completion = ByteUtils.readIntLE(buffer, 4);
        allCpt = ByteUtils.readIntLE(buffer, 8);
        taskStatus = ByteUtils.readIntLE(buffer, 12);
        startTime = ByteUtils.readIntLE(buffer, 16);

        // String widths of 128, 64, 200 and 64 chain the offsets 20, 148, 212, 412 and then 476;
        // resizing one moves every later offset.
        content = ByteUtils.decodeString(buffer, 20, 128);
        name = ByteUtils.decodeString(buffer, 148, 64);
        picUrl = ByteUtils.decodeString(buffer, 212, 200);
        title = ByteUtils.decodeString(buffer, 412, 64);
        type = ByteUtils.readIntLE(buffer, 476);
        nextCash = ByteUtils.readIntLE(buffer, 480);
    }
}

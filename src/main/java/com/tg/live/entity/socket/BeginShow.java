/*
 * Decodes a show-start notice on construction and logs every field at error level, joined by
 * asterisks. Both strings are GBK text, in 100-byte and 30-byte slots.
 */
package com.tg.live.entity.socket;

import android.util.Log;

import com.tg.live.util.ByteUtils;

public class BeginShow {
    public int nUserIdx;
    public int nVideoType;
    public int nShowType;
    public String szAddress;
    public int nResult;
    public String szText;
    public int nNum;

    public BeginShow(byte[] data, int length) {
        nUserIdx = ByteUtils.readIntLE(data, 0);
        nVideoType = ByteUtils.readIntLE(data, 4);
        nShowType = ByteUtils.readIntLE(data, 8);
        szAddress = ByteUtils.decodeString(data, 12, 100,"GBK");
        nResult = ByteUtils.readIntLE(data, 112);
        szText = ByteUtils.decodeString(data, 116, 30,"GBK");
        // nNum sits at 146, right after the 30-byte text that starts at 116, so it is not on a
        // 4-byte boundary.
        nNum = ByteUtils.readIntLE(data, 146);
        showdata();
    }

    public void showdata() {
        Log.e("dev++++", nUserIdx + "*" + nVideoType + "*" + nShowType + "*" + szAddress + "*" + nResult + "*" + szText + "*" + nNum);
    }
}

/*
 * Holds audio stream settings as public mutable fields: two channels and 16 bits per sample by
 * default, every other field zero until set, all seven printed by toString.
 */
package com.tg.live.entity;

public class AudioInfo {

    public int nCodecType;

    public int nSample;

    public int nChannels = 2;

    public int nBitSample = 16;

    public int nBitRate;

    public int bOpenAudio;

    public int nSetBufferTime;

    @Override
    public String toString() {
        return "AudioInfo [ nCodecType= " + nCodecType + ", nSample = " + nSample
                + ", nChannels = " + nChannels + ", nBitSample = " + nBitSample + ", nBitRate = " + nBitRate + ", bOpenAudio = " + bOpenAudio + ", nSetBufferTime = " + nSetBufferTime + " ]";
    }

}

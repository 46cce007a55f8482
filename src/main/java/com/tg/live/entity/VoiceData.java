/*
 * Bundles the two results a voice page needs, a banner list and a paged list of online rooms, on
 * top of the page number passed to Data. Each part is set separately, and the object counts as
 * empty until both are set.
 */
package com.tg.live.entity;

import java.util.List;

public class VoiceData extends Data {


    private VoiceRecommendBanner mVoiceBanner;

    private PageList<VoiceOnline> mVoiceOnline;

    public VoiceData(int voicePager) {
        super(voicePager);
    }



    public void setVoiceBanner(VoiceRecommendBanner VoiceBanner) {
        mVoiceBanner = VoiceBanner;
    }

    public void setVoiceOnlineList(PageList<VoiceOnline> chireList) {
        this.mVoiceOnline = chireList;
    }

    public List<AdInfo> getBannerList() {
        // Returns null, not an empty list, while no banner has been set; otherwise it returns
        // whatever list the banner holds.
        if (mVoiceBanner == null) return null;
        return mVoiceBanner.getList();
    }

    public List<VoiceOnline> getVoiceOnlineList() {
        if (mVoiceOnline == null) return null;
        return mVoiceOnline.getList();
    }



    @Override
    public boolean isEmpty() {
        // Empty means either part is still missing: with only the banner set, this returns true.
        return !(mVoiceBanner != null && mVoiceOnline != null);
    }
}

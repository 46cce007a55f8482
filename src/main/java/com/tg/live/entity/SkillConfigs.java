/*
 * Plain holder for one skill configuration, filled by Gson from JSON whose capitalised keys
 * (SkillId, SkillPrice and so on) map onto camel-case fields through SerializedName. All state is
 * read and written through paired getters and setters.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

public class SkillConfigs {
    @SerializedName("SkillId")
    private int skillId;
    @SerializedName("SkillPrice")
    private int skillPrice;
    @SerializedName("SkillLevel")
    private int skillLevel;
    @SerializedName("SkillSysextract")
    private int skillSysextract;
    @SerializedName("WithdrawalsExtrac")
    private int withdrawalsExtrac;
    /**
     * Carries no SerializedName, so Gson fills it only from a key spelled exactly idx; it can also
     * be set by hand after parsing.
     */
    private int idx;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getSkillId() {
        return skillId;
    }

    public void setSkillId(int skillId) {
        this.skillId = skillId;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public int getSkillPrice() {
        return skillPrice;
    }

    public void setSkillPrice(int skillPrice) {
        this.skillPrice = skillPrice;
    }

    public int getSkillSysextract() {
        return skillSysextract;
    }

    public void setSkillSysextract(int skillSysextract) {
        this.skillSysextract = skillSysextract;
    }

    public int getWithdrawalsExtrac() {
        return withdrawalsExtrac;
    }

    public void setWithdrawalsExtrac(int withdrawalsExtrac) {
        this.withdrawalsExtrac = withdrawalsExtrac;
    }
}

/*
 * Holds the outcome of a task reward: a result code, task id, current step, coin amount and a prop
 * id with its count. The order values on the fields fix their layout and match the offsets
 * MytaskParseUtil reads, from 0 for result up to 20 for propNum.
 */
package com.tg.live.entity.mytask;

import com.zalveren.struct.Struct;

public class Reward {

    @Struct(order = 0)
    private int result;
    @Struct(order = 1)
    private int taskID;
    @Struct(order = 2)
    private int currentStep;
    @Struct(order = 3)
    private int coin;
    @Struct(order = 4)
    private int propId;
    @Struct(order = 5)
    private int propNum;

    public Reward() {
    }

    /**
     * Fills only the prop fields; result, taskID, currentStep and coin stay at 0.
     */
    public Reward(int propId, int propNum) {
        this.propId = propId;
        this.propNum = propNum;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getPropId() {
        return propId;
    }

    public void setPropId(int propId) {
        this.propId = propId;
    }

    public int getPropNum() {
        return propNum;
    }

    public void setPropNum(int propNum) {
        this.propNum = propNum;
    }

}

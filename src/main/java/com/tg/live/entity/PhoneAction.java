package com.tg.live.entity;

/**
 * One step of the phone bind or register flow, posted on the event bus. action is "bind" or
 * "register"; step counts from 0.
 */
public class PhoneAction {

    /**
     * Expected to be "bind" or "register"; it is a free String, so a misspelt action is not caught
     * at compile time.
     */
    private String action;
    /**
     * Counts from 0 within each action, so a receiver needs both the action and the step to place
     * an event.
     */
    private int step;
    private String phone;
    private String captcha;
    private String password;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Read-only holder for a payment order's token id, agent id, bill number and pay type. It has no
 * setters or constructor arguments, so the fields stay null unless something sets them by
 * reflection.
 */
package com.tg.live.entity;

public class OrderHeepay {

    private String tokenId;

    private String agentId;

    private String billNo;

    private String payType;

    public String getTokenId() {
        return tokenId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getPayType() {
        return payType;
    }
}

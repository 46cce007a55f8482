/*
 * Stand-in for Getui's com.igexin.sdk.Tag (the Getui push SDK is not served by the registry): a
 * tag name the app sets on its push client id. Only the members the app calls.
 */
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

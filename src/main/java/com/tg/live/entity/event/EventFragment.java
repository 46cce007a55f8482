/*
 * Carries one fragment string, given at construction and replaceable through setFragment; null is
 * accepted.
 */
package com.tg.live.entity.event;

public class EventFragment {

    private String fragment;

    public EventFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }
}

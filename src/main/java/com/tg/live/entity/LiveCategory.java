/*
 * Immutable category with a type code, a display name and an int icon id. getTitle returns the
 * name, so a category can be used wherever a Title is expected.
 */
package com.tg.live.entity;

public class LiveCategory implements Title {

    private int type;
    private String name;
    private int icon;

    public LiveCategory(int type, String name, int icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public CharSequence getTitle() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}

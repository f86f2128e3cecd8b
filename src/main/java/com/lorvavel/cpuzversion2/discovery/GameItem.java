/*
 * Holds one game as a store app id and an icon resource id, both set once at construction and only
 * read back afterwards.
 */
package com.lorvavel.cpuzversion2.discovery;

/**
 * A game offered by the close dialog: its app id in the store and its icon.
 */
public class GameItem {

    private String appId;
    private int iconRes;

    public GameItem(String appId, int iconRes) {
        this.appId = appId;
        this.iconRes = iconRes;
    }

    public String getAppId() {
        return appId;
    }

    public int getIconRes() {
        return iconRes;
    }
}

/*
 * Holds one home-screen entry (an icon value, a title, a subtitle and a Home.Type kind), plus a
 * nested Style that pairs a Point with one of four layouts. Only the title can change after
 * construction, through setTitle.
 */
package com.dm.material.dashboard.candybar.items;

import android.graphics.Point;

public class Home {

    private final int mIcon;
    private final String mSubtitle;
    private final Type mType;
    /**
     * Not final, unlike the other fields, because setTitle replaces it.
     */
    private String mTitle;

    public Home(int icon, String title, String subtitle, Type type) {
        this.mIcon = icon;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mType = type;
    }

    public static class Style {

        private final Point mPoint;
        private final Type mType;

        /**
         * Separate from Home.Type below and referred to as Home.Style.Type.
         */
        public enum Type {
            CARD_SQUARE,
            CARD_LANDSCAPE,
            SQUARE,
            LANDSCAPE
        }

        public Style(Point point, Type type) {
            this.mPoint = point;
            this.mType = type;
        }

        public Point getPoint() {
            return mPoint;
        }

        public Type getType() {
            return mType;
        }
    }

    public enum Type {
        APPLY,
        DONATE,
        ICONS,
        DIMENSION,
        IN_HOUSE
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public Type getType() {
        return mType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}

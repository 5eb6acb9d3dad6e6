// Stand-in for Umeng share's ShareBoardConfig (com.umeng.socialize.shareboard), which is not
// served: holds the board settings it is given (the stand-in board shows the title).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private String titleText;
    /**
     * This stub reads only titleText, and only when building its board; it never reads the
     * settings from here on. The library's share board applies them to its layout.
     */
    private int titleTextColor;
    private int shareboardPosition;
    private boolean indicatorVisibility;
    private int shareboardBackgroundColor;
    private int menuItemBackgroundShape;
    private boolean cancelButtonVisibility;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setShareboardPostion(int shareboardPosition) {
        this.shareboardPosition = shareboardPosition;
    }

    public void setIndicatorVisibility(boolean indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setShareboardBackgroundColor(int shareboardBackgroundColor) {
        this.shareboardBackgroundColor = shareboardBackgroundColor;
    }

    public void setMenuItemBackgroundShape(int menuItemBackgroundShape) {
        this.menuItemBackgroundShape = menuItemBackgroundShape;
    }

    public void setCancelButtonVisibility(boolean cancelButtonVisibility) {
        this.cancelButtonVisibility = cancelButtonVisibility;
    }
}

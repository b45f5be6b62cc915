/*
 * Mutable prize entry with an image resource id and a label; the label is exposed both as getText
 * and, for PrizeInfo, as getName.
 */
package app.model;

import core.app.common.PrizeInfo;

public class PrizeItem implements PrizeInfo {

    //图片
    public int imageRes;
    //文字
    public String text;

    @Override
    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getName() {
        return text;
    }
}

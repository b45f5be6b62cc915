/*
 * Contract for a prize as it is shown: an image resource id and a name.
 */
package core.app.common;

/**
 * desc   : 奖品信息（图片与名称）
 */
public interface PrizeInfo {

    int getImageRes();

    String getName();
}

/*
 * Contract for one cell of the draw: switching its focused state on or off, and showing a given
 * prize.
 */
package core.app.common.prize;

import core.app.common.PrizeInfo;

/**
 * desc   : 抽奖格子
 */
public interface PrizeSlot {

    void setFocus(boolean focused);

    void setUi(PrizeInfo prize);
}

/*
 * Drives an eight-cell prize wheel whose itemViews order is both the stepping order and the index
 * reported back. startSpin starts a SpinLoop thread that sleeps for getInterruptTime on each tick
 * and posts a SpinStep to the UI thread, which moves focusIndex on by one cell. A Timer calls
 * requestStop after five seconds. The step that lands on the target once delay is back at
 * MAX_DELAY clears spinning and calls onSpinEnd. The spinning and stopping flags and delay are
 * shared between the UI, loop and timer threads.
 */
package com.melnovio.winner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.app.common.PrizeInfo;
import core.app.common.prize.PrizeSlot;

import com.melnovio.winner.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckDrawView extends FrameLayout {
    /**
     * Per-tick sleep bounds in milliseconds: a spin starts at MAX_DELAY, speeds down to MIN_DELAY
     * and must climb back to MAX_DELAY before it can end.
     */
    public final static int MAX_DELAY = 150;
    public final static int MIN_DELAY = 50;
    public PrizeItemView prizeView1, prizeView2, prizeView3, prizeView4,
            prizeView5, prizeView6, prizeView7, prizeView8;
    public TextView startButton;
    public PrizeSlot[] itemViews = new PrizeSlot[8];
    /**
     * Cell currently marked; startSpin leaves it as is, so each spin continues from where the last
     * one stopped.
     */
    public int focusIndex = 0;
    public int tickCount = 0;
    public int spinCount = 0;
    public boolean running = false;
    public OnDrawListener listener;
    public boolean spinning = false;
    public boolean stopping = false;
    public int delay = MAX_DELAY;
    public Timer timer;

    public LuckDrawView(@NonNull Context context) {
        this(context, null);
    }

    public LuckDrawView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckDrawView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_luck_draw_nine, this);
        timer = new Timer();
        bindViews();
    }

    private void bindViews() {
        prizeView1 = findViewById(R.id.item1);
        prizeView2 = findViewById(R.id.item2);
        prizeView3 = findViewById(R.id.item3);
        prizeView4 = findViewById(R.id.item4);
        prizeView5 = findViewById(R.id.item5);
        prizeView6 = findViewById(R.id.item6);
        prizeView7 = findViewById(R.id.item7);
        prizeView8 = findViewById(R.id.item8);
        itemViews[0] = prizeView1;
        itemViews[1] = prizeView2;
        itemViews[2] = prizeView3;
        itemViews[3] = prizeView4;
        itemViews[4] = prizeView5;
        itemViews[5] = prizeView6;
        itemViews[6] = prizeView7;
        itemViews[7] = prizeView8;
        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the click; setOnItemListener must have been called first, and the
                // listener decides the target and calls startSpin.
                listener.onStartClick();
            }
        });
    }

    private void startLoop() {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void resetState() {
        running = false;
        spinning = false;
        stopping = false;
    }

    /**
     * Counts a tick and returns the delay before the next step:
     * speeds up after a full round, slows down once stopping.
     */
    long getInterruptTime() {
        tickCount++;
        // Slowing down: each tick adds 10 ms, capped at MAX_DELAY, so from MIN_DELAY it takes ten
        // ticks to get back to 150.
        if (stopping) {
            delay += 10;
            if (delay > MAX_DELAY) {
                delay = MAX_DELAY;
            }
        } else {
            // 转动一轮后加速
            if (tickCount / itemViews.length > 0) {
                // Applies from the eighth counted tick on: ticks 1 to 7 keep 150, tick 8 gives
                // 140, tick 17 reaches 50, and after that the clamp holds it.
                delay -= 10;
            }

            if (delay < MIN_DELAY) {
                delay = MIN_DELAY;
            }
        }
        return delay;
    }

    public boolean isSpinning() {
        return spinning;
    }

    /**
     * 开始转动
     *
     * @param index 中奖位置
     */
    public void startSpin(int index) {
        // Ignores a call while a spin is running, so the running spin's target stays in effect.
        if (spinning) return;
        spinning = true;
        stopping = false;
        delay = MAX_DELAY;
        // index must be 0 to 7, because SpinStep ends the spin only when focusIndex equals it.
        new Thread(new SpinLoop(this, index)).start();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread and only sets stopping; the wheel keeps turning until
                // it has slowed and reached the target.
                requestStop();
            }
        }, 5000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing spinning ends SpinLoop at its next check and makes queued SpinSteps return
        // early, without calling onSpinEnd.
        resetState();
        super.onDetachedFromWindow();
    }

    /**
     * 停止转动
     */
    public void requestStop() {
        stopping = true;
    }

    /**
     * 设置数据、数据源、需要绑定的数据集合
     *
     * @param prizes 转盘对应数据集合
     */
    public void setData(List<? extends PrizeInfo> prizes) {
        if (null == prizes) return;
        // Fills cells by position; a list of more than eight entries would index past itemViews,
        // and a shorter one leaves the later cells unchanged.
        for (int i = 0; i < prizes.size(); i++) {
            itemViews[i].setUi(prizes.get(i));
        }
    }

    public void setOnItemListener(OnDrawListener listener) {
        this.listener = listener;
    }

    public interface OnDrawListener {
        /**
         * 抽奖转动结束后回调
         *
         * @param index 抽奖结果位置
         */
        void onSpinEnd(int index);

        /**
         * 点击立即抽奖按钮后回调
         */
        void onStartClick();
    }
}

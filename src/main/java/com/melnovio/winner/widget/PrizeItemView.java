/*
 * One wheel cell: it inflates item_prize into itself, keeps its overlay, image and name views, and
 * implements PrizeSlot so LuckDrawView can mark it and fill it by position.
 */
package com.melnovio.winner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.app.common.PrizeInfo;
import core.app.common.prize.PrizeSlot;

import com.melnovio.winner.R;

public class PrizeItemView extends FrameLayout implements PrizeSlot {

    public View overlay;
    public ImageView prizeImage;
    public TextView prizeName;
    public Context context;

    public PrizeItemView(@NonNull Context context) {
        this(context, null);
    }

    public PrizeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrizeItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_prize, this);
        overlay = findViewById(R.id.overlay);
        prizeImage = findViewById(R.id.iv_prize);
        prizeName = findViewById(R.id.tv_prize_name);
        this.context = context;
    }

    @Override
    public void setFocus(boolean focused) {
        // Passing true hides the overlay and false shows it; during a spin SpinStep passes false
        // to the new cell, so the visible overlay marks the current position. The null check
        // covers layouts without an overlay view.
        if (null != overlay) overlay.setVisibility(focused ? INVISIBLE : VISIBLE);
    }

    @Override
    public void setUi(PrizeInfo prize) {
        // prize must not be null, and getImageRes must return a drawable resource id.
        prizeImage.setImageResource(prize.getImageRes());
        prizeName.setText(prize.getName());
    }


}

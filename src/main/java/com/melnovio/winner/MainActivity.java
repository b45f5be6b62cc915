/*
 * Lucky-draw screen. A start click picks a random index and spins LuckDrawView. When the spin
 * ends, the landed position adds points to a running total, updates the text, and shows an
 * ImageTextDialog for that prize. Launched with the extra type set to true, it instead opens
 * OnlineActivity with the url extra and finishes. The prize list is built once and is the same
 * list handed to the wheel and read on spin end.
 */
package com.melnovio.winner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.dialog.ImageTextDialog;
import app.model.PrizeItem;

import com.melnovio.winner.activity.BaseActivity;
import com.melnovio.winner.activity.OnlineActivity;
import com.melnovio.winner.widget.LuckDrawView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends BaseActivity {


    public LuckDrawView luckDraw;
    public TextView luckText;
    /**
     * Points for this activity instance only; starts at 0 and is not saved.
     */
    public int accumulation;//积分
    public List<PrizeItem> prizes= new ArrayList<>();

    /**
     * BaseActivity calls this first in onCreate, after setting context, so the redirect happens
     * before the layout loads; finish does not stop onCreate, so the layout and initView still run
     * for this instance.
     */
    @Override
    public int getLayoutId() {
        //获取传递的值
        boolean toPage = getIntent().getBooleanExtra("type",false);
        String url = getIntent().getStringExtra("url");
        if(toPage) {
            Intent intent = new Intent(context, OnlineActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Created once, with the Activity as context, and reused for every spin result.
        ImageTextDialog dialog = new ImageTextDialog (context);
        luckDraw = findViewById(R.id.luck_draw);
        luckText = findViewById(R.id.luck_text);
        //抽奖回调
        luckDraw.setOnItemListener(new LuckDrawView.OnDrawListener() {
            @Override
            public void onSpinEnd(int position) {
                // Points match the prize texts in buildPrizes: even positions are One Gold (+1), 1
                // and 5 are Five Gold (+5), and 3, 7 and any other value give +2. Example: from 0,
                // spins ending at 5 then 3 give 5 then 7.
                switch (position){
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                        accumulation = accumulation + 1;
                        break;
                    case 1:
                    case 5:
                        accumulation = accumulation + 5;
                        break;
                    default:
                        accumulation = accumulation + 2;
                        break;
                }
                luckText.setText("Accumulation："+accumulation);
                // position must be 0 to 7 here, or prizes.get throws.
                dialog.setText(prizes.get(position).getText());
                dialog.setImageResource(prizes.get(position).getImageRes());
                dialog.show();
            }

            @Override
            public void onStartClick() {
                Random random=new Random();
                int num=random.nextInt(8);
                luckDraw.startSpin(num);
            }
        });
        //传入集合
        luckDraw.setData(buildPrizes());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    //初始化列表
    private List<PrizeItem> buildPrizes(){
        PrizeItem prize1 = new PrizeItem();
        prize1.setImageRes(R.mipmap.one);
        prize1.setText("One Gold");
        prizes.add(prize1);

        PrizeItem prize2 = new PrizeItem();
        prize2.setImageRes(R.mipmap.five);
        prize2.setText("Five Gold");
        prizes.add(prize2);

        PrizeItem prize3 = new PrizeItem();
        prize3.setImageRes(R.mipmap.one);
        prize3.setText("One Gold");
        prizes.add(prize3);

        PrizeItem prize4 = new PrizeItem();
        prize4.setImageRes(R.mipmap.two);
        prize4.setText("Two Gold");
        prizes.add(prize4);

        PrizeItem prize5 = new PrizeItem();
        prize5.setImageRes(R.mipmap.one);
        prize5.setText("One Gold");
        prizes.add(prize5);

        PrizeItem prize6 = new PrizeItem();
        prize6.setImageRes(R.mipmap.five);
        prize6.setText("Five Gold");
        prizes.add(prize6);

        PrizeItem prize7 = new PrizeItem();
        prize7.setImageRes(R.mipmap.one);
        prize7.setText("One Gold");
        prizes.add(prize7);

        PrizeItem prize8 = new PrizeItem();
        prize8.setImageRes(R.mipmap.two);
        prize8.setText("Two Gold");
        prizes.add(prize8);

        return prizes;
    }
}

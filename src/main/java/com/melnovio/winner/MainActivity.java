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
    public int accumulation;//积分
    public List<PrizeItem> prizes= new ArrayList<>();

    @Override
    public int getLayoutId() {
        //获取传递的值
        boolean aBoolean = getIntent().getBooleanExtra("type",false);
        String url = getIntent().getStringExtra("url");
        if(aBoolean) {
            Intent intent = new Intent(context, OnlineActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        ImageTextDialog dialog = new ImageTextDialog (context);
        luckDraw = findViewById(R.id.luck_draw);
        luckText = findViewById(R.id.luck_text);
        //抽奖回调
        luckDraw.setOnItemListener(new LuckDrawView.OnDrawListener() {
            @Override
            public void onSpinEnd(int position) {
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
        PrizeItem sandwichDrpMark = new PrizeItem();
        sandwichDrpMark.setImageRes(R.mipmap.one);
        sandwichDrpMark.setText("One Gold");
        prizes.add(sandwichDrpMark);

        PrizeItem chamomile = new PrizeItem();
        chamomile.setImageRes(R.mipmap.five);
        chamomile.setText("Five Gold");
        prizes.add(chamomile);

        PrizeItem assortDeco = new PrizeItem();
        assortDeco.setImageRes(R.mipmap.one);
        assortDeco.setText("One Gold");
        prizes.add(assortDeco);

        PrizeItem anitgenDrpMark = new PrizeItem();
        anitgenDrpMark.setImageRes(R.mipmap.two);
        anitgenDrpMark.setText("Two Gold");
        prizes.add(anitgenDrpMark);

        PrizeItem stripeBorder = new PrizeItem();
        stripeBorder.setImageRes(R.mipmap.one);
        stripeBorder.setText("One Gold");
        prizes.add(stripeBorder);

        PrizeItem eternitMask = new PrizeItem();
        eternitMask.setImageRes(R.mipmap.five);
        eternitMask.setText("Five Gold");
        prizes.add(eternitMask);

        PrizeItem goldenThin = new PrizeItem();
        goldenThin.setImageRes(R.mipmap.one);
        goldenThin.setText("One Gold");
        prizes.add(goldenThin);

        PrizeItem silverThin = new PrizeItem();
        silverThin.setImageRes(R.mipmap.two);
        silverThin.setText("Two Gold");
        prizes.add(silverThin);

        return prizes;
    }
}

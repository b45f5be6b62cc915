/*
 * Start screen that passes a new ClassesApi to h.g(this).e and registers a callback with F. Both
 * the callback's e and f open MainActivity with the extras url and type and finish, so back does
 * not return here. A reply carrying allNum.five fills toPage and targetUrl, and also the UrlConfig
 * fields when that url is non-empty; a missing part keeps the defaults false and empty.
 */
package com.melnovio.winner.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.activity.UrlConfig;
import b.d.b.h;
import b.d.b.q.a_2;

import com.melnovio.winner.MainActivity;
import com.melnovio.winner.R;
import com.melnovio.winner.http.api.ClassesApi;

public class SplashActivity extends BaseActivity {

    public boolean toPage = false;
    public String targetUrl = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        h.g(this).e(new ClassesApi()).F(new a_2<ClassesApi>(this) {
            @Override
            public void e(ClassesApi result) {
                ClassesApi.AllNumBean allNum = result.getAllNum();
                if (allNum != null){
                        ClassesApi.AllNumBean.FiveBean five = allNum.getFive();
                        if (five != null) {
                            // toPage is taken even when the url is empty, while UrlConfig changes
                            // only for a non-empty url.
                            toPage = five.isIsToPage();
                            targetUrl = five.getUrl();
                            if (!TextUtils.isEmpty(targetUrl)) {
                                UrlConfig.fullUrl = targetUrl;
                                // 去掉查询参数；没有 "?" 时使用完整地址
                                int queryIndex = targetUrl.indexOf("?");
                                // Example: path/page?id=7 gives baseUrl path/page, while fullUrl
                                // keeps the query.
                                UrlConfig.baseUrl = queryIndex >= 0 ? targetUrl.substring(0, queryIndex) : targetUrl;
                                UrlConfig.region  = five.getRegion();
                            }
                        }
                }
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("type", toPage);
                startActivity(intent);
                finish();
            }

            @Override
            public void f(Exception e) {
                // f sends the fields as they stand, normally the defaults false and empty, so
                // MainActivity stays on the draw screen.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("type", toPage);
                startActivity(intent);
                finish();
            }
        });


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
}

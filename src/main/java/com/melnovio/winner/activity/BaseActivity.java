/*
 * Base for the app's activities. onCreate sets the context, loads the layout id from the subclass,
 * registers the activity in ActivityStack, then calls initView, initListener and initData in that
 * order; onDestroy unregisters it. Clicks wired through setOnClick land in processClick, and the
 * class also acts as an e_2 callback whose error hooks show toasts.
 */
package com.melnovio.winner.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.activity.ActivityStack;
import app.http.ApiResult;
import b.d.b.q.d_2;
import b.d.b.q.e_2;
import okhttp3.Call;

/**
 * desc : Activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        e_2<Object> {

    /**
     * 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化操作
     */
    public abstract void initView();
    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    /**
     * 处理点击事件
     */
    public abstract void processClick(View v);

    public Context context;
    public SparseArray<View> viewCache;

    /**
     * Looks each id up once and keeps it in viewCache; a missing view is stored as null and looked
     * up again next time. The cast is unchecked, so a wrong type fails where the result is used.
     */
    public <E extends View> E findView(@IdRes int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return (E) view;
    }
    /**
     * 是否支持全屏
     */
    public boolean isFullScreen() {
        return false;
    }
    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        processClick(view);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewCache = new SparseArray<>();
        // context is set before getLayoutId runs, which MainActivity relies on to start another
        // activity from there.
        context = this;
        setContentView(getLayoutId());
        ActivityStack.getInstance().push(this);
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void a(Call call) {
    }

    @Override
    public void i(Object result, boolean cache) {
        d_2.c(this, result, cache);
    }

    @Override
    public void e(Object result) {
        // Only ApiResult values produce a toast; any other object is ignored.
        if (result instanceof ApiResult) {
            Toast.makeText(context,((ApiResult) result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void f(Exception e) {
        Toast.makeText(context,e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void j(Call call) {
    }

}

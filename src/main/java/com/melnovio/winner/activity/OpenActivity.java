/*
 * Secondary web page host with the same start-up as OnlineActivity: it reads the url extra, wires
 * MyWebView's events and file-chooser hook, and loads the page after the permission callback
 * reports allGranted or after a 1025 result passes t.i. Requests for a new web view stack another
 * OpenActivity. Requests to open a link outside, refresh or close do nothing here.
 */
package com.melnovio.winner.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.webkit.FileChooserCallback;
import b.d.c.e_2;
import b.d.c.g_2;
import b.d.c.t;

import com.melnovio.winner.R;
import com.melnovio.winner.widget.MyWebView;

import java.util.List;

public class OpenActivity extends BaseActivity implements MyWebView.WebEventListener {

    public RelativeLayout titleBar;
    public String url;
    public MyWebView webView;

    public static final int REQUEST_CODE_FILE_CHOOSER = 1;
    /**
     * Pending callback from the web view, kept until a REQUEST_CODE_FILE_CHOOSER result answers it
     * and then cleared.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.open_web);
        webView.setEventListener(this);
        webView.setFileChooserCallback(new FileChooserCallback() {
            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
                // Stored before the check so onActivityResult can answer it later.
                OpenActivity.this.filePathCallback = filePathCallback;
                // 检查权限
                if (t.i(OpenActivity.this, g_2.a_2.a)) {
                    // 跳转到系统的文件选择器
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);
                } else {
                    Toast.makeText(context,"The related rights are not authorized", Toast.LENGTH_SHORT).show();
                }
            }
        });
        t.Y(this)
                .p(g_2.a_2.a)
                .r(new e_2() {
                    @Override
                    public void a(List<String> permissions, boolean allGranted) {
                        // This activity calls loadUrl only here and in the 1025 result; a partial
                        // grant shows a toast and loads nothing.
                        if (allGranted) {
                            webView.loadUrl(url);
                        } else {
                            Toast.makeText(OpenActivity.this,"Some permissions are obtained, but some permissions are not granted properly", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void b(List<String> permissions, boolean doNotAskAgain) {
                        // With doNotAskAgain set, the denied list goes to t.w; otherwise only a
                        // toast appears.
                        if (doNotAskAgain) {
                            t.w(OpenActivity.this, permissions);
                        } else {
                            Toast.makeText(OpenActivity.this,"Failure to obtain permission", Toast.LENGTH_SHORT).show();
                        }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //授权回调
        if (requestCode == 1025) {
            // After returning with request code 1025, t.i is checked again and the page loads only
            // if it returns true.
            if (t.i(this, g_2.a_2.a)) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            } else {
                Toast.makeText(OpenActivity.this,"The user did not grant permission on the Permission Settings page", Toast.LENGTH_SHORT).show();
            }
        } else {
            //img
            if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                // A result with no pending callback, such as one arriving after the field was
                // cleared, is ignored.
                if (filePathCallback == null){
                    return;
                }
                Uri imageUri = null;
                // 选择图片成功后的情况
                if (data != null && resultCode == Activity.RESULT_OK) {
                    imageUri = data.getData();
                }
                if (filePathCallback != null) {
                    // RESULT_OK sends a one-element array whose entry is null if no result Intent
                    // came back; any other result sends an empty array. Both clear the field, so a
                    // later result with this code is ignored.
                    if (resultCode == Activity.RESULT_OK) {
                        filePathCallback.onReceiveValue(new Uri[]{imageUri});
                        filePathCallback = null;
                    } else {
                        filePathCallback.onReceiveValue(new Uri[]{});
                        filePathCallback = null;
                    }
                }
            }
        }


    }


    @Override
    public void onRefresh() {

    }

    /**
     * Left empty, so links the page asks to open outside the app are dropped.
     */
    @Override
    public void onOpenAndroid(String url) {

    }

    @Override
    public void onOpenWebView(String url) {
        // Each call stacks a further OpenActivity, and this one stays below it.
        Intent intent = new Intent(context, OpenActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public void onClose() { }

}

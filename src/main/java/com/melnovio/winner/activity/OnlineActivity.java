/*
 * Hosts the url extra in MyWebView. initView wires the web view's events and file-chooser hook,
 * then passes g_2.a_2.a to t.Y(this).p and registers a callback with r. Image picks from the page
 * go through the system chooser, and onActivityResult answers the stored ValueCallback. Links sent
 * outside go to a browsable app, and requests for a new web view open OpenActivity.
 */
package com.melnovio.winner.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.webkit.FileChooserCallback;
import b.d.c.e_2;
import b.d.c.g_2;
import b.d.c.t;

import com.melnovio.winner.R;
import com.melnovio.winner.widget.MyWebView;

import java.util.List;

public class OnlineActivity extends BaseActivity implements MyWebView.WebEventListener{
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
        return R.layout.activity_online;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.online_web);
        webView.setEventListener(this);
        webView.setFileChooserCallback(new FileChooserCallback() {
            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
                // Stored before the check so onActivityResult can answer it later.
                OnlineActivity.this.filePathCallback = filePathCallback;
                // 检查权限
                if (t.i(OnlineActivity.this, g_2.a_2.a)) {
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
                            Toast.makeText(OnlineActivity.this,"Some permissions are obtained, but some permissions are not granted properly", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void b(List<String> permissions, boolean doNotAskAgain) {
                        // With doNotAskAgain set, the denied list goes to t.w; otherwise only a
                        // toast appears.
                        if (doNotAskAgain) {
                            t.w(OnlineActivity.this, permissions);
                        } else {
                            Toast.makeText(OnlineActivity.this,"Failure to obtain permission", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(OnlineActivity.this,"The user did not grant permission on the Permission Settings page", Toast.LENGTH_SHORT).show();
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
                    // later result with this code hits the null check above.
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

    @Override
    public void onClose() { }

    @Override
    public void onOpenAndroid(String url) {
        Uri uri = Uri.parse(url);
        //声明意图
        Intent web_intent = new Intent(Intent.ACTION_VIEW,uri);
        web_intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With component and selector cleared, only the action, category and Uri remain, so the
        // system picks a browsable app for the link; if none exists, the caught exception's
        // message is shown.
        web_intent.setComponent(null);
        web_intent.setSelector(null);
        try {
            context.startActivity(web_intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(OnlineActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOpenWebView(String url) {
        // Each call starts a new OpenActivity on top, and this screen stays below it.
        Intent intent = new Intent(context, OpenActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}

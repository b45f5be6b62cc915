/*
 * Configures a WebView for hosted pages: every constructor calls initView, which hides the scroll
 * bars and runs setupWebView to install the chrome client, view client, download listener,
 * settings and the JsBridge object. Navigations stay inside the view, while new windows, downloads
 * and file inputs are handed to the host, to the system or to fileChooserCallback. Pages talk back
 * through JsBridge, which turns named categories into analytics events and forwards open requests
 * to eventListener. The host sets eventListener and fileChooserCallback after construction, before
 * the page needs them.
 */
package com.melnovio.winner.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.activity.UrlConfig;
import app.webkit.FileChooserCallback;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWebView extends WebView {
    public ProgressBar progressBar;
    /**
     * Kept for the listeners and bridge below, which need a Context for intents, toasts and
     * analytics.
     */
    public Context context;
    public boolean progressShown;
    public WebEventListener eventListener;
    public FileChooserCallback fileChooserCallback;

    public MyWebView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initView() {
        setHorizontalScrollBarEnabled(false);//水平不显示小方块
        setVerticalScrollBarEnabled(false); //垂直不显示小方块
        setupWebView();
    }


    /**
     * Sends one named event through the AppsFlyer SDK; success and failure both only write the
     * same debug log, so callers never learn the outcome.
     */
    private void trackEvent(String eventName, Map<String, Object> eventValues) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.d("fafa", "getInstance");
            }

            @Override
            public void onError(int i, @NonNull String s) {
                Log.d("fafa", "getInstance");
            }
        });

    }

    public final WebChromeClient chromeClient = new WebChromeClient() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // Called when a page opens a new window, which setSupportMultipleWindows and
        // setJavaScriptCanOpenWindowsAutomatically allow. A throwaway MyWebView is handed back
        // through the transport message. Its client catches the first URL it is asked to load,
        // passes it to eventListener.onOpenWebView and returns true, so the new view itself never
        // shows it.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new MyWebView(context);
            WebView.WebViewTransport transport = (WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (eventListener != null) {
                        eventListener.onOpenWebView(url);
                    }
                    return true;
                }
            });
            // The transport must get its WebView and the message must be sent, otherwise the
            // page's window request never completes; returning true reports the window as created.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Returning true means the callback is owned here and must be answered through
            // fileChooserCallback, which must be set before any page shows a file input.
            fileChooserCallback.onShowFileChooser(callback);
            return true;
        }

    };

    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not fetched by the WebView: the URL is offered to any app that handles
            // ACTION_VIEW, and when none exists the exception message is shown as a toast.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    public final WebViewClient viewClient = new WebViewClient() {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @SuppressLint("ObsoleteSdkInt")
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // There is no super call, so the request waits on the dialog. Both buttons call
            // handler.cancel(), so a page with a certificate error is never loaded and the dialog
            // only informs the user.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage("SSL authentication failed, the page can't be opened safely");
            builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself, so ordinary navigation
            // never leaves this view.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Logs each URL added to history, reloads included.
            Log.d("doUpdate", url);

        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    public void setupWebView() {

        // Paints white behind the page content.
        this.setBackgroundColor(getResources().getColor(android.R.color.white));

        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(viewClient);
        this.setDownloadListener(downloadListener);
        this.setClickable(true);
        // Returns false so touches are never consumed here and reach the WebView's own handling.
        this.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        WebSettings webSettings = this.getSettings();

        // No cache: each load is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式

        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口
        webSettings.setDomStorageEnabled(true);  //设置启用或禁用DOM缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新排版
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setGeolocationEnabled(true); //启用地理定位
        String userAgent = webSettings.getUserAgentString();
        // The text is appended directly to the end of the default agent string.
        webSettings.setUserAgentString(userAgent.concat("platform=adr"));
        webSettings.setAllowContentAccess(true);
        // Needed together with setJavaScriptCanOpenWindowsAutomatically for onCreateWindow to be
        // called.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);


        // Exposes JsBridge to page scripts as the global object ANDROID_JS_BRIDGE; only its
        // @JavascriptInterface methods are callable.
        this.addJavascriptInterface(new JsBridge(), "ANDROID_JS_BRIDGE");

        // Static call: it turns on remote debugging for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP resources inside an HTTPS page are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history while there is any, and only then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.canGoBack()) {
            this.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setShowProgress(boolean show) {
        if (show) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }

    public void setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public void setEventListener(WebEventListener listener) {
        eventListener = listener;
    }

    /**
     * Page script calls these methods on a WebView background thread, not the UI thread, so
     * listeners that touch views must switch threads themselves.
     */
    public class JsBridge {
        @JavascriptInterface
        public void gree_page(String category) {
            Map<String, Object> eventValues = new HashMap<>();
            if (category.equals("login")) {
                trackEvent(category, eventValues);
            } else if (category.equals("register")) {
                trackEvent(category, eventValues);
            } else if (category.equals("recharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("loginout")) {
                trackEvent(category, eventValues);
            } else if (category.equals("lotpcode")) {
                trackEvent(category, eventValues);
            } else if (category.equals("firstrecharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("secondrecharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("thirdrecharge")) {
                trackEvent(category, eventValues);
            }
        }

        @JavascriptInterface
        public void gree_page(String category, String data) {
            Map<String, Object> eventValues = new HashMap<>();
            if (category.equals("login")) {
                trackEvent(category, eventValues);
            } else if (category.equals("register")) {
                trackEvent(category, eventValues);
            } else if (category.equals("recharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("loginout")) {
                trackEvent(category, eventValues);
            } else if (category.equals("lotpcode")) {
                trackEvent(category, eventValues);
            } else if (category.equals("secondrecharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("thirdrecharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("firstrecharge")) {
                trackEvent(category, eventValues);
            } else if (category.equals("rechargeComplete")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optDouble yields NaN when price is absent or not numeric; for data
                    // {"price":9.5} the event gets af_revenue 9.5 and af_currency set to
                    // UrlConfig.region.
                    double price = jsonObject.optDouble("price");

                    eventValues.put("af_currency", UrlConfig.region);
                    eventValues.put("af_revenue", price);
                    trackEvent(category, eventValues);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void openWebView(final String url) {
            // Ignored when no eventListener has been set.
            if (eventListener != null) {
                eventListener.onOpenWebView(url);
            }
        }


        @JavascriptInterface
        public void openAndroid(final String url) {
            if (eventListener != null) {
                eventListener.onOpenAndroid(url);
            }
        }

    }

    /**
     * Host callbacks: onOpenWebView receives URLs from new windows and from JsBridge.openWebView,
     * and onOpenAndroid receives URLs from JsBridge.openAndroid.
     */
    public interface WebEventListener {

        void onOpenWebView(final String url);

        void onOpenAndroid(final String url);

        void onRefresh();

        void onClose();
    }

}

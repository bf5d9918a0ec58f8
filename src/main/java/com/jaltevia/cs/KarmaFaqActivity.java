/*
 * Full-screen web page for the FAQ URL passed in by KarmaFaq, with a back button and a button that
 * opens the customer-service conversation. onCreate inflates a layout found by name, reads the URL
 * and player DataBean from the intent extras, builds the WebView and WebChrome clients, and only
 * then finds the views and loads the page, so the clients exist before they are installed. Load
 * errors and pages titled "404 Not Found" swap the web content for an error layout, and back
 * navigation walks WebView history only while the web content is visible.
 */
package com.jaltevia.cs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jaltevia.bean.DataBean;
import com.jaltevia.core.KarmaSDK;
import com.jaltevia.core.LogHelper;

public class KarmaFaqActivity extends Activity {
    private String TAG = "KarmaFaqActivity";
    private WebView webview;
    private String url;
    private RelativeLayout errorLayout;
    //参数
    private DataBean dataBean;
    private WebViewClient webviewClient;
    private WebChromeClient webChromeClient;
    /**
     * Visibility of scrollView and errorLayout is toggled by the web clients and read by canGoBack
     * to tell the error state from normal browsing.
     */
    private ScrollView scrollView;
    private ImageButton btnGoBack;
    private ImageButton btnGotoService;
    private Resources resource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource=getResources();
        //加载布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout is looked up by name at runtime rather than through generated ids, so the
        // host package must contain a layout named karmafaq.
        XmlResourceParser layout = resource.getLayout(resource.getIdentifier("karmafaq", "layout", getPackageName()));
        View view = inflater.inflate(layout,null);
        setContentView(view);

        // Must run before initView, which loads the url read here.
        initOuterParam();

        // Must run before initView, which installs these clients on the WebView.
        initClient();

        //init布局
        initView();
    }


    private void initOuterParam(){
        //获取传参
        Intent intent = this.getIntent();
        Bundle b = intent.getExtras();
        url=b.getString("webviewUrl");
        // May be null when the caller passed no player info; the service button forwards it
        // unchanged.
        dataBean =(DataBean) b.getSerializable("userInfo");
        if(dataBean ==null){
            LogHelper.out(TAG,"外部未传参 DataBean");
        }else{
            LogHelper.out(TAG,"外部已传参 DataBean");
        }
    }

    private void initClient(){
        webviewClient = new WebViewClient() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogHelper.out(TAG, "shouldOverrideUrlLoading-WebResourceRequest>20:"+url);
                    // Loads the requested URL into this same WebView and returns true, so links
                    // stay inside this activity; the log prints the field url, which is the
                    // starting page.
                    view.loadUrl(request.getUrl().toString());
                } else{
                    LogHelper.out(TAG, "shouldOverrideUrlLoading-WebResourceRequest<20:"+url);
                    view.loadUrl(request.toString());
                }
                return true;
            }


            @Override
            @Deprecated
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                LogHelper.out(TAG, "shouldOverrideUrlLoading-url:"+url);
                // Below Android O the view loads the link itself and returns true; from O on it
                // returns false so the WebView loads it normally, keeping navigation inside the
                // view either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogHelper.out(TAG,"onPageStarted-url:"+url);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogHelper.out(TAG,"onPageFinished-url:"+url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                String mHtmlBase64 = errorResponse.getReasonPhrase();
                LogHelper.out(TAG, "onReceivedHttpError-访问出错:"+statusCode+","+mHtmlBase64);
            }
            @Override
            @Deprecated
            public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogHelper.out(TAG, "onReceivedError-访问出错:"+errorCode+","+description+",failingUrl:"+failingUrl);
                //如遇非正常跳转（网址出错）
                view.loadUrl("about:blank"); //避免出现默认的错误界面
                // Hiding the scroll view also makes canGoBack stop walking history, so back then
                // leaves the page instead of returning into the blank one.
                if (scrollView != null) {
                    scrollView.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

        };
        webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogHelper.out(TAG, "收到标题"+title);
                // A plain substring test on the page title, since a server 404 page may load
                // without reaching onReceivedError.
                if (title.contains("404 Not Found")) {
                    //如遇404，显示另一个页面
                    //避免出现默认的错误界面
                    view.loadUrl("about:blank");
                    if (scrollView != null) {
                        scrollView.setVisibility(View.GONE);
                    }
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
    }

    private void initView(){
        try {
            //init标签
            scrollView=(ScrollView) findViewById(resource.getIdentifier("layout_scroll", "id", getPackageName()));
            errorLayout=(RelativeLayout) findViewById(resource.getIdentifier("layout_error", "id", getPackageName()));
            btnGoBack = (ImageButton) this.findViewById(resource.getIdentifier("btn_goback", "id", getPackageName()));
            btnGoBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //如果有上层，点击只会退回上一层，否则才会退出当前Activity
                    canGoBack(false);

                }
            });
            btnGotoService = (ImageButton) this.findViewById(resource.getIdentifier("btn_gotoservice", "id", getPackageName()));
            // Opens the conversation with the same DataBean this page received, possibly null.
            btnGotoService.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //打开客服界面
                    KarmaSDK.getInstance().showCSConversation(KarmaFaqActivity.this,dataBean);
                }
            });

            webview = (WebView) findViewById(resource.getIdentifier("webView", "id", getPackageName()));
            webview.setWebViewClient(webviewClient);
            webview.setWebChromeClient(webChromeClient);
            // Clearing cache and history before the first load means the back stack starts at the
            // FAQ page and no stale copy is shown.
            webview.clearCache(true);
            webview.clearHistory();
            //设置背景颜色透明  不设置的时候webview的背景颜色默认是白色的，想透明显示要设置setBackgroundColor就行
            webview.setBackgroundColor(0);
            //以下三个方法，让输入框获得焦点
            webview.getSettings().setNeedInitialFocus(true);
            webview.setFocusable(true);
            webview.setFocusableInTouchMode(true);
            //以下方法是关于缩放的
            webview.getSettings().setUseWideViewPort(false);
            webview.getSettings().setSupportZoom(false);
            // The second setting wins, so the wide viewport ends up enabled.
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            //加入js支持
            webview.getSettings().setJavaScriptEnabled(true);
            LogHelper.out(TAG,"loadUrl:"+url);
            // The surrounding try catches failures such as a missing view id leaving findViewById
            // null; the rest is then skipped and the page never loads.
            webview.loadUrl(url);

        }catch(Exception e) {
            LogHelper.exceptionOut(e.toString());
        }
    }

    /**
     * WebView是否可以goback，
     * 目前的逻辑是，按返回回到上一层，到顶层后由调用方决定退出方式
     * @param onBackPressed 为false时无法后退则直接finish()
     * @return 是否已后退一层
     */
    private boolean canGoBack(boolean onBackPressed){
        // Returns true only when history exists and web content is visible; after a failed link
        // shows the error layout, the back button finishes rather than going back.
        if(webview != null  && webview.canGoBack()){
            //仅在内容区可见时退回上一层
            if (scrollView != null && scrollView.getVisibility() == View.VISIBLE) {
                LogHelper.out(TAG, "canGoback 可以返回上一层");
                webview.goBack();
                return true;
            }
        }
        // From the button the activity finishes here; from onBackPressed the caller lets the
        // system handle it.
        if(!onBackPressed){
            finish();
        }
        return false;
    }

    //重写手机返回键返回
    @Override
    public void onBackPressed() {
        // A false result hands control to the default back handling, which closes this activity.
        if (!canGoBack(true)) {
            //交给系统默认处理
            super.onBackPressed();
        }

    }
}

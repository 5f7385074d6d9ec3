/*
 * Shows a web page whose url and toolbar title come from intent extras, and offers a share action
 * to logged-in users. A click on rel_share checks login, then posts the user id to GetShareUrl. On
 * code 0 the returned QrCodeImg goes to ShareUtils.showShare; otherwise the server's msg is
 * toasted. The WebView is destroyed along with the activity.
 */
package com.telrorex.ui.newui;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.db.UserHelper;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.ShareUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

public class RoyaltyWebViewActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {

        return R.layout.activity_webview2;
    }

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.img_share)
    ImageView imgShare;
    /**
     * Set from the "url" extra in initViews and used only for the initial load.
     */
    private String url;

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(getIntent().getStringExtra("title"));
        webview.setWebViewClient(new MyWebViewClient());
        url=getIntent().getStringExtra("url");
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        // setMixedContentMode exists only from API 21, so earlier versions keep their platform
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.loadUrl(url);
    }

    @Override
    protected void updateViews() {

    }


    /**
     * Each override only delegates to the base WebViewClient. Installing any client keeps link
     * navigation inside this WebView instead of handing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 所有跳转的链接都在此方法中回调

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

    }

    @OnClick(R.id.rel_share)
    public void onViewClicked() {
        // shouldn't reach shareUrl without a login: checkLoginState comes from the base class, and
        // shareUrl runs only when it returns true.
        if (checkLoginState()) {

            shareUrl();
        }
    }

    private void shareUrl() {
        // The dialog is dismissed in onCompleted, not in onSuccess or onError.
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        // getloginEntity is dereferenced directly, so this path expects a logged-in user, which
        // the click handler checks first.
        httpParams.put("id", UserHelper.getInstance().getloginEntity(this).getId());

        PostRequest request = EasyHttp
                .post("api/jsonapi/GetShareUrl")
                .params(httpParams);

        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {

                MToast.makeTextLong(RoyaltyWebViewActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                //分享
                int code = JsonUtil.getJsonValuesInt(s, "code");
                String msg = JsonUtil.getJsonValuesString(s, "msg");
                // Code 0 marks success; any other code shows the msg from the same response.
                if (code == 0) {

                    JsonUtil.getJsonValuesString(s, "url");
                    String QrCodeImg = JsonUtil.getJsonValuesString(s, "QrCodeImg");
                    ShareUtils.showShare(RoyaltyWebViewActivity.this, QrCodeImg);


                } else {
                    MToast.makeTextLong(RoyaltyWebViewActivity.this, msg).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources once the activity is gone.
        webview.destroy();

    }
}

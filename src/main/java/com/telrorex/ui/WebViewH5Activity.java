/*
 * Fixed-title WebViewActivity whose URL joins two Constants values with the int "id" extra, which
 * defaults to 0.
 */
package com.telrorex.ui;

import com.telrorex.global.Constants;

//公告、消息详情
public class WebViewH5Activity extends WebViewActivity {

    @Override
    protected String getTitleText() {
        return "详情";
    }

    @Override
    protected String getUrl() {
        return Constants.APP_API_BASE + Constants.HOME_NOTICEDETAIL + getIntent().getIntExtra("id", 0);
    }
}

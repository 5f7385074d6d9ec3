/*
 * Picks one of six fixed layouts from the integer "type" intent extra and titles the toolbar from
 * the "title" extra; the injector, update and share-click hooks are left empty.
 */
package com.telrorex.ui.newui;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;

public class RoyaltyActivity extends BaseActivity {

    /**
     * Both extras are read here because the layout choice needs type, and initViews relies on
     * title having been set first. A missing extra yields 1, and any value outside 1 to 6 also
     * falls back to activity_clothes_royalty; for example, type 9 gives that layout.
     */
    @Override
    protected int attachLayoutRes() {
        type = getIntent().getIntExtra("type", 1);
        title=getIntent().getStringExtra("title");
        switch (type) {
            case 1:
                return R.layout.activity_clothes_royalty;
            case 2:
                return R.layout.activity_jiaju_royalty;
            case 3:
                return R.layout.activity_book_royalty;
            case 4:
                return R.layout.activity_laji_royalty;
            case 5:
                return R.layout.activity_dianzi_royalty;
            case 6:
                return R.layout.activity_recommend_royalty;
            default:
                return R.layout.activity_clothes_royalty;

        }
    }

    @BindView(R.id.img_share)
    ImageView imgShare;
    private int type;
    private String title;

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(title);
    }

    @Override
    protected void updateViews() {

    }


    @OnClick(R.id.img_share)
    public void onViewClicked() {
    }
}

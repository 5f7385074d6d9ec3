/*
 * Shows a single tip screen: it sets the toolbar title and puts the string from the intent extra
 * "type" into tvTip.
 */
package com.telrorex.ui.applymerchent;

import android.widget.TextView;

import butterknife.BindView;

import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;

public class CheckApplyActivity extends BaseActivity {
  @BindView(R.id.tv_tip)
  TextView tvTip;
  private String type;

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_check_apply;
  }

  @Override
  protected void initInjector() {

  }

  @Override
  protected void initViews() {

    getToolbarTitle().setText("代理申请");
    // If the extra is missing, getStringExtra returns null and the tip text ends up empty.
    type = getIntent().getStringExtra("type");
    tvTip.setText(type);
  }

  @Override
  protected void updateViews() {

  }
}

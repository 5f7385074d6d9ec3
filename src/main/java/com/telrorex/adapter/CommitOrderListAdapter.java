/*
 * Binds each product row of an order being committed and collects per-row input: a jinbao count
 * typed into one EditText and a free-text note typed into another, both written back into the
 * bound CommitProductEntity. The constructor starts a balance request through RefreshMoneyUtils,
 * and its callback fills userMaxJinbao, the cap on the jinbao total across all rows. Each jinbao
 * edit is checked first against the item's own cap and then against that total. Edits that pass,
 * and cleared fields, hand the whole list to OnSetJinbaoListener, while daijin clicks go to
 * OnSetDaiJinListener.
 */
package com.telrorex.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.account.MoneyListActivity;
import com.telrorex.ui.account.RefreshMoneyUtils;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;

import java.util.List;

public class CommitOrderListAdapter extends BaseQuickAdapter<CommitProductEntity, BaseViewHolder> {

    /**
     * Optional callbacks registered through the setters below; each call site checks for null, so
     * an unset listener simply gets no events.
     */
    private OnSetDaiJinListener onSetDaiJinListener;
    private OnSetJinbaoListener onSetJinbaoListener;
    /**
     * Total jinbao the user may spread over all rows, taken from the RefreshMoneyUtils result. It
     * is 0 until that result arrives, so until then any positive total typed into the rows is
     * rejected by the total check in afterTextChanged.
     */
    private int userMaxJinbao;


    public CommitOrderListAdapter(int layoutResId, List<CommitProductEntity> data) {
        super(layoutResId, data);
        // The request is fired before the result listener is attached, and the listener only
        // stores the user's jinbao figure; the money value it also receives is ignored here.
        RefreshMoneyUtils refreshMoneyUtils = new RefreshMoneyUtils();
        refreshMoneyUtils.refreshMoneyApi(mContext);
        refreshMoneyUtils.setOnResultListener(new RefreshMoneyUtils.OnResultListener() {
            @Override
            public void onResult(double userMoeny, int userJinbao) {
                userMaxJinbao = userJinbao;
                MyLog.e("dev","userMaxJinbao=="+userMaxJinbao);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CommitProductEntity item) {
        try {
            ImageView mImg = helper.getView(R.id.img_product);
            TextView mTvProductName = helper.getView(R.id.tv_product_name);
            TextView mTvProductSpec = helper.getView(R.id.tv_product_spec);
            TextView mTvProductPrice = helper.getView(R.id.tv_product_price);
            TextView mTvProductCount = helper.getView(R.id.tv_product_count);
            LinearLayout mLlJinBao = helper.getView(R.id.ll_jinbao);
            View mViewJinBao = helper.getView(R.id.view_jibao_line);
            LinearLayout mLlDaiJin = helper.getView(R.id.ll_daijin);
            View mViewDaiJin = helper.getView(R.id.view_daijin_line);
            TextView mTvUserJinBao = helper.getView(R.id.tv_user_jinbao);
            EditText mEtJinBao = helper.getView(R.id.et_jibao);
            TextView mTvJinbaoLook = helper.getView(R.id.tv_jinbao_look);
            TextView mTvDaijin = helper.getView(R.id.tv_daijin);
            TextView mTvExpressPrice = helper.getView(R.id.tv_express_price);
            EditText mEtNote = helper.getView(R.id.et_note);

            // The jinbao row and its divider show only when the item has a non-zero jinbao cap,
            // and that cap is put into the label. A cap of 0 hides both views, so no jinbao can be
            // typed for that product.
            if (!TextUtils.isEmpty(String.valueOf(item.getJinbao())) && item.getJinbao() != 0) {
                mTvUserJinBao.setText("使用金宝(最多使用" + item.getJinbao() + "个): ");
                mLlJinBao.setVisibility(View.VISIBLE);
                mViewJinBao.setVisibility(View.VISIBLE);
            } else {
                mLlJinBao.setVisibility(View.GONE);
                mViewJinBao.setVisibility(View.GONE);
            }

            // The daijin row follows the same rule: a non-zero daijin value shows it, and 0 hides
            // the row and its line.
            if (!TextUtils.isEmpty(String.valueOf(item.getDaijin())) && item.getDaijin() != 0) {
                mLlDaiJin.setVisibility(View.VISIBLE);
                mViewDaiJin.setVisibility(View.VISIBLE);
            } else {
                mLlDaiJin.setVisibility(View.GONE);
                mViewDaiJin.setVisibility(View.GONE);
            }

            if (item.getProductImg() != null) {
                ImageLoadUtil.displayImage(mContext, mImg, item.getProductImg(), R.mipmap.app_logo, R.mipmap.app_logo);
            }
            mTvProductName.setText(item.getProductName());
            mTvProductSpec.setText(item.getProductSpec());
            mTvProductPrice.setText("￥" + item.getProductPrice());
            mTvProductCount.setText("x" + item.getCount());
            mTvExpressPrice.setText("￥" + item.getExpressprice());

            mTvJinbaoLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the money list screen with the int extra "type" set to 2. The row's
                    // data is not passed.
                    Intent intent1 = new Intent(mContext, MoneyListActivity.class);
                    intent1.putExtra("type", 2);
                    mContext.startActivity(intent1);
                }
            });

            mTvDaijin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller gets the row position, the item and the TextView itself, so it
                    // can pick a daijin choice and write the result straight into this row.
                    if (onSetDaiJinListener != null) {
                        onSetDaiJinListener.setOnDaiJinListener(helper.getAdapterPosition(), item,mTvDaijin);
                    }
                }
            });

            // The position is captured once per bind and also stored as the EditText's tag. Each
            // bind adds another watcher to a possibly recycled EditText, so only the watcher whose
            // captured position equals the current tag changes the item; older watchers from
            // earlier binds fall through without touching their old items.
            final Integer position = helper.getAdapterPosition();
            mEtJinBao.setTag(position);
            mEtJinBao.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(String.valueOf(s))) {
                        if (mEtJinBao.getTag().equals(position)) {
                            // The field takes digits only, so text past the int range is too many
                            // jinbao and goes the over-the-cap way below.
                            int input;
                            try {
                                input = Integer.parseInt(String.valueOf(s));
                            } catch (NumberFormatException e) {
                                input = Integer.MAX_VALUE;
                            }
                            // Over the item's own cap, the character before the cursor is deleted.
                            // Editing the Editable re-runs this watcher with the shorter text,
                            // which is then parsed and stored. Example with a cap of 5: typing "1"
                            // then "2" gives 12, which is over 5, so the "2" is removed and the
                            // re-run stores 1. The early return skips the listener for the
                            // rejected text.
                            if (input > item.getJinbao()) {
                                MToast.makeTextLong(mContext, "输入的金宝个数不能大于商品使用的最大金宝个数").show();
                                s.delete(mEtJinBao.getSelectionStart() - 1, mEtJinBao.getSelectionEnd());
                                return;
                            } else {
                                if (mEtJinBao.getTag().equals(position)) {
                                    item.setmJinbao(input);
                                }
                            }

                            // Sums the stored jinbao of every row, including the value just
                            // written for this row, to compare against the user's total.
                            int jinbaoCount = 0;
                            for (CommitProductEntity entity : getData()){
                                MyLog.e("dev","输入的金宝=="+entity.getmJinbao());
                                jinbaoCount+=entity.getmJinbao();
                            }

                            // The over-total value has already been stored on the item, but the
                            // deletion re-runs the watcher and overwrites it. Example: the user
                            // has 10, other rows hold 6, and typing "5" here gives 11, so the
                            // digit is removed. The now empty field takes the branch that stores
                            // 0.
                            if (jinbaoCount > userMaxJinbao){
                                s.delete(mEtJinBao.getSelectionStart() - 1, mEtJinBao.getSelectionEnd());
                                MToast.makeTextLong(mContext,"输入的金宝个数不能大于用户的最大金宝个数").show();
                                return;
                            }
                        }
                    } else {
                        // Clearing the field resets this item's jinbao to 0, so it drops out of
                        // the row total.
                        if (mEtJinBao.getTag().equals(position)) {
                            item.setmJinbao(0);
                        }
                    }
                    // Reached after an accepted value, after a cleared field, and by the older
                    // watchers whose tag did not match. The caller always receives the full list
                    // rather than the single changed row.
                    if (onSetJinbaoListener != null) {
                        onSetJinbaoListener.setOnJinbaoListener(getData());
                    }
                }
            });

            mEtNote.setTag(position);
            mEtNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes every keystroke into the bound item; as for jinbao, the tag check
                    // keeps old watchers of a recycled holder off their earlier items.
                    if (mEtNote.getTag().equals(position)) {
                        item.setNote(String.valueOf(s));
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is only logged, so the row may be left partly filled.
            MyLog.e("dev","设置提交订单列表异常"+e.toString());
        }
    }

    /**
     * Fired when a row's daijin text is tapped.
     */
    public interface OnSetDaiJinListener {
        void setOnDaiJinListener(int position, CommitProductEntity entity, TextView mTvDaiJin);
    }

    public void setOnItemDaiJinListener(OnSetDaiJinListener onDaiJinListener) {
        this.onSetDaiJinListener = onDaiJinListener;
    }

    /**
     * Receives the full data list after a jinbao edit has passed both caps or the field has been
     * cleared.
     */
    public interface OnSetJinbaoListener {
        void setOnJinbaoListener(List<CommitProductEntity> data);
    }

    public void setOnItemJinbaoListener(OnSetJinbaoListener onJinbaoListener) {
        this.onSetJinbaoListener = onJinbaoListener;
    }



}

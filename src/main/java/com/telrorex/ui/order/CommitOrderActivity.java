/*
 * Builds an order-confirmation screen from a list of CommitProductEntity passed in the intent. It
 * sums price times count, shipping, jinbao and daijin once in initViews. settlement recomputes the
 * discount lines and both totals from each item's mDaiJin and mJinbao values; it runs at start,
 * when the adapter reports a jinbao change, and after a coupon result. Address and coupon choices
 * return through onActivityResult under LOCATION and DAIJIN, and a coupon is applied to the row
 * stored in mPosition by the adapter callback. Committing needs an address, sends each item as a
 * CommitPaidEntity in JSON through createOrder, and on success opens PaidOrderActivity with the
 * order id and mAllPrice.
 */
package com.telrorex.ui.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrorex.adapter.CommitOrderListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.entity.CommitPaidEntity;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.entity.CouponsEntity;
import com.telrorex.event.InfoEnent;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.coupons.CouponsActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommitOrderActivity extends BaseActivity {
    /**
     * Request codes that tell the address result apart from the coupon result in onActivityResult.
     */
    private final static int LOCATION = 17;
    private final static int DAIJIN = 18;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.tv_jinbao)
    TextView tvJinbao;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    @BindView(R.id.tv_all_price)
    TextView tvAllPrice;
    @BindView(R.id.rel_daijin)
    RelativeLayout relDaijin;
    @BindView(R.id.rel_jinbao)
    RelativeLayout relJinbao;
    @BindView(R.id.view_daijin_line)
    View viewDaijinLine;
    @BindView(R.id.view_jinbao_line)
    View viewJinbaoLine;
    /**
     * Replaced by the intent extra in initViews. That same list object is given to the adapter and
     * changed in place by coupon results.
     */
    private List<CommitProductEntity> commitProductEntityList = new ArrayList<>();
    /**
     * Null until an address picker returns one; commit is refused while it is null.
     */
    private AddressListEntity addressListEntity;
    private CommitOrderListAdapter commitOrderListAdapter;
    /**
     * mProductPrice and mExpressprice are summed once in initViews and reused by every settlement
     * call.
     */
    private double mProductPrice;
    private double mExpressprice;
    /**
     * jinBao and daiJin sums only decide whether the jinbao and daijin rows are shown.
     */
    private int jinBao;
    private double daiJin;
    /**
     * The last coupon returned, passed back into the picker; it becomes null after a DAIJIN result
     * that carries no coupon.
     */
    private CouponsEntity couponsEntity = new CouponsEntity();
    /**
     * Index of the row whose coupon button was last tapped. It is -1 until a tap and is used as a
     * list index in onActivityResult.
     */
    private int mPosition = -1;
    /**
     * The tapped row's text view, updated with the chosen coupon's name or cleared.
     */
    private TextView tvItemDaijin;
    private double mTotalPrice;
    private double mDaiJinPrice;
    private int mJinBaoPrice;
    private double mAllPrice;
    /**
     * Sent to the server with the order, and decides whether an event is posted after success.
     */
    private boolean isShopCar = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_commit_order;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.sure_order);
        isShopCar = getIntent().getBooleanExtra("isShopCar", false);
        // Unchecked cast; the extra is required, since the loop below dereferences the list.
        commitProductEntityList = (List<CommitProductEntity>) getIntent().getSerializableExtra("commitProductEntityList");
        for (int i = 0; i < commitProductEntityList.size(); i++) {
            // For example, price 12.5 with count 2 adds 25.0. Shipping is added once per item and
            // is not multiplied by count.
            mProductPrice += commitProductEntityList.get(i).getProductPrice() * commitProductEntityList.get(i).getCount();
            mExpressprice += commitProductEntityList.get(i).getExpressprice();
            jinBao += commitProductEntityList.get(i).getJinbao();
            daiJin += commitProductEntityList.get(i).getDaijin();
        }
        // A zero sum hides both the jinbao row and its divider.
        if (jinBao == 0) {
            relJinbao.setVisibility(View.GONE);
            viewJinbaoLine.setVisibility(View.GONE);
        } else {
            relJinbao.setVisibility(View.VISIBLE);
            viewJinbaoLine.setVisibility(View.VISIBLE);
        }
        if (daiJin == 0) {
            relDaijin.setVisibility(View.GONE);
            viewDaijinLine.setVisibility(View.GONE);
        } else {
            relDaijin.setVisibility(View.VISIBLE);
            viewDaijinLine.setVisibility(View.VISIBLE);
        }
        commitOrderListAdapter = new CommitOrderListAdapter(R.layout.item_commit_order_list, commitProductEntityList);
        // Reports that vertical scrolling is not possible, so the list does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommitOrderActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(commitOrderListAdapter);
        commitOrderListAdapter.setOnItemDaiJinListener(new CommitOrderListAdapter.OnSetDaiJinListener() {
            @Override
            public void setOnDaiJinListener(int position, CommitProductEntity commitProductEntity, TextView tvDaijin) {
                // Row and view are saved so the DAIJIN result can update the right item.
                mPosition = position;
                tvItemDaijin = tvDaijin;
                Intent intent = new Intent(CommitOrderActivity.this, CouponsActivity.class);
                intent.putExtra("isCheckBox", true);
                // The item's current coupon id and product price go to the picker along with the
                // last chosen coupon.
                intent.putExtra("couponsId", commitProductEntity.getDiscardid());
                intent.putExtra("couponsEntity", couponsEntity);
                intent.putExtra("productPrice", commitProductEntity.getProductPrice());
                startActivityForResult(intent, DAIJIN);
            }
        });
        commitOrderListAdapter.setOnItemJinbaoListener(new CommitOrderListAdapter.OnSetJinbaoListener() {
            @Override
            public void setOnJinbaoListener(List<CommitProductEntity> commitProductEntityList) {
                settlement(commitProductEntityList);
            }
        });
        // Printed as a raw double, e.g. "￥25.0", unlike the two-decimal totals.
        tvProductPrice.setText("￥" + mProductPrice);
        tvProductCount.setText("共" + commitProductEntityList.size() + "件商品");
        // First settlement from the mDaiJin and mJinbao values the items arrived with.
        settlement(commitProductEntityList);
    }

    @Override
    protected void updateViews() {

    }

    /**
     * The parameter shadows the field; the jinbao listener passes the adapter's list. Example:
     * product 100, shipping 10, jinbao 5, daijin 20 gives a total of "￥75.00" and an all-in price
     * of "￥85.00".
     */
    private void settlement(List<CommitProductEntity> commitProductEntityList) {
        // Totals are reset so that repeated calls do not add on top of earlier results.
        mTotalPrice = 0.0;
        mAllPrice = 0.0;
        mDaiJinPrice = 0.0;
        mJinBaoPrice = 0;
        for (CommitProductEntity commitProductEntity : commitProductEntityList) {
            mDaiJinPrice += commitProductEntity.getmDaiJin();
        }

        for (CommitProductEntity commitProductEntity : commitProductEntityList) {
            mJinBaoPrice += commitProductEntity.getmJinbao();
        }
        // The discount lines print the raw sums without two-decimal formatting.
        tvDiscountAmount.setText("-￥" + mDaiJinPrice);
        tvJinbao.setText("-￥" + mJinBaoPrice);
        mTotalPrice = mProductPrice - mJinBaoPrice - mDaiJinPrice;
        mAllPrice = (mProductPrice + mExpressprice) - mJinBaoPrice - mDaiJinPrice;
        // %.2f rounds to two decimals, e.g. 74.999 shows as "75.00".
        tvTotalPrice.setText("￥" + String.format("%.2f", mTotalPrice));
        tvAllPrice.setText("￥" + String.format("%.2f", mAllPrice));
    }

    @OnClick({R.id.ll_address, R.id.tv_commit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("backModel", true);
                startActivityForResult(intent, LOCATION);
                break;
            case R.id.tv_commit_order:
                // An address must be picked first; otherwise a toast is shown and nothing is sent.
                if (addressListEntity == null) {
                    MToast.makeTextLong(this, "请选择收货地址").show();
                    return;
                }
                List<CommitPaidEntity> commitPaidEntityList = new ArrayList<>();
                for (int i = 0; i < commitProductEntityList.size(); i++) {
                    CommitPaidEntity commitPaidEntity = new CommitPaidEntity();
                    commitPaidEntity.setProductid(commitProductEntityList.get(i).getProductid());
                    commitPaidEntity.setCount(commitProductEntityList.get(i).getCount());
                    commitPaidEntity.setMemo(commitProductEntityList.get(i).getNote());
                    // A specid of -1 means no spec, and then the payload's specid is left at its
                    // default.
                    if (commitProductEntityList.get(i).getSpecid() != -1) {
                        commitPaidEntity.setSpecid(commitProductEntityList.get(i).getSpecid());
                    }
                    // The chosen jinbao amount is sent as a string, e.g. 5 becomes "5".
                    commitPaidEntity.setJinbao(commitProductEntityList.get(i).getmJinbao() + "");
                    commitPaidEntity.setDiscardid(commitProductEntityList.get(i).getDiscardid());
                    commitPaidEntityList.add(commitPaidEntity);
                }

                MyLog.e("yang", "json==" + new Gson().toJson(commitPaidEntityList));
                // The address id and the JSON array of items go to createOrder as strings.
                createOrder(addressListEntity.getId() + "", new Gson().toJson(commitPaidEntityList));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled picker, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCATION:
                    if (data != null) {
                        // Stores the returned address and shows name, phone, and city joined with
                        // detail.
                        addressListEntity = (AddressListEntity) data.getSerializableExtra("addressListEntity");
                        tvName.setText("姓名: " + addressListEntity.getName());
                        tvPhone.setText(addressListEntity.getPhone());
                        tvDetailAddress.setText("详细地址: " + addressListEntity.getCity() + addressListEntity.getDetail());
                    }
                    break;
                case DAIJIN:
                    // The DAIJIN branch reads data directly, so it expects a result intent.
                    couponsEntity = null;
                    couponsEntity = (CouponsEntity) data.getSerializableExtra("couponsEntity");
                    // A returned coupon sets the row's coupon id, label and discount money.
                    if (couponsEntity != null) {
                        commitProductEntityList.get(mPosition).setDiscardid(couponsEntity.getId());
                        tvItemDaijin.setText(couponsEntity.getName());
                        commitProductEntityList.get(mPosition).setmDaiJin(couponsEntity.getMoney());
                    } else {
                        tvItemDaijin.setText("");
                        tvItemDaijin.setHint("请选择代金券");
                        commitProductEntityList.get(mPosition).setDiscardid(0);
                        commitProductEntityList.get(mPosition).setmDaiJin(0);
                    }
                    // Totals are redrawn after every coupon change.
                    settlement(commitProductEntityList);
                    break;
            }
        }
    }

    private void createOrder(String addressid, String orderlist) {
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        // The user id comes from the stored login entity, so a logged-in user is expected.
        httpParams.put("userid", UserHelper.getInstance().getloginEntity(this).getId() + "");
        httpParams.put("addressid", addressid);
        httpParams.put("orderlist", orderlist);
        // The boolean is sent as "true" or "false".
        httpParams.put("isShopCar", isShopCar + "");
        EasyHttp.post("api/jsonapi/createorder")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "提交订单失败==" + e.toString());
                        MToast.makeTextShort(CommitOrderActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "提交订单==" + s);
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            // Only cart orders post an InfoEnent on the default EventBus.
                            if (isShopCar) {
                                EventBus.getDefault().post(new InfoEnent("加入购物车成功"));
                            }
                            Intent intent = new Intent(CommitOrderActivity.this, PaidOrderActivity.class);
                            intent.putExtra("orderid", JsonUtil.getJsonValuesString(s, "orderid"));
                            // mAllPrice is passed as a raw double string, e.g. "85.0", not the
                            // formatted text shown here.
                            intent.putExtra("allPrice", mAllPrice + "");
                            intent.putExtra("fromType", 2);
                            startActivity(intent);
                            // finish removes this screen, so going back from payment does not
                            // return to the confirmation.
                            finish();
                        } else {
                            MToast.makeTextShort(CommitOrderActivity.this, msg).show();
                        }
                    }
                });
    }
}

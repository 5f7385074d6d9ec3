/*
 * Builds the personal-center screen: a header with avatar, name and balance, and a list of twelve
 * menu rows whose positions map to screens or actions. updateViews fills mDataList from the
 * parallel TITLE and IMAGE arrays and hands it to the adapter, whose click listener switches on
 * the row position, so array order is also dispatch order. onResume reloads the logged-in user's
 * name, avatar and balance each time the fragment resumes. The share and agent-application flows
 * post to the server through EasyHttp and keep the progress dialog up until onCompleted. A share
 * result arriving over EventBus triggers the reward request, with registration done in initViews
 * and undone in onDestroy.
 */
package com.telrorex.ui.bottom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrorex.adapter.PersonPageAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.LoginRegisterEntity;
import com.telrorex.entity.PersonPageItem;
import com.telrorex.event.InfoEnent;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.account.MoneyListActivity;
import com.telrorex.ui.account.RechargeActivity;
import com.telrorex.ui.account.RefreshMoneyUtils;
import com.telrorex.ui.account.TakeCashActivity;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.applymerchent.ApplyMerchantActivity;
import com.telrorex.ui.applymerchent.CheckApplyActivity;
import com.telrorex.ui.applymerchent.RecoveryAddressListActivity;
import com.telrorex.ui.coupons.CouponsActivity;
import com.telrorex.ui.helpordel.HelpOrderActivity;
import com.telrorex.ui.order.OrderActivity;
import com.telrorex.ui.recoveryorder.RecoveryOrderActivity;
import com.telrorex.ui.statistics.StatisticsActivity;
import com.telrorex.ui.userinfo.UpdateBindPhoneActivity;
import com.telrorex.ui.userinfo.UserInfoActivity;
import com.telrorex.utils.ActivityHelper;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.ShareUtils;
import com.telrorex.utils.SharedPreferencesUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.UniversalDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment {

    /**
     * Header views filled in by PersonFragment_ViewBinding and set back to null by its unbind, so
     * they may be touched only while the view is bound.
     */
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_balance)
    TextView tvUserBalance;
    @BindView(R.id.tv_take_cash)
    TextView tvTakeCash;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Row titles: index i pairs with IMAGE[i] in initData and with case i of the click switch, so
     * any reorder or insertion must be mirrored in all three places. Both arrays hold twelve
     * entries; if IMAGE were shorter, initData would throw ArrayIndexOutOfBoundsException.
     */
    private static final String TITLE[] = {"我的爱心荣誉证书", "我的订单", "回收订单", "帮助订单", "我的金宝", "我的优惠券", "地址管理", "修改绑定手机", "分享奖等价1元", "客服","回收地址","代理申请"};
    private static final int IMAGE[] = {R.mipmap.person_love_icon, R.mipmap.person_order_icon, R.mipmap.person_huishou_icon, R.mipmap.person_help_order_icon, R.mipmap.person_jinbao_icon, R.mipmap.person_counpons_icon, R.mipmap.person_address_icon, R.mipmap.person_update_phone_icon, R.mipmap.person_share_icon, R.mipmap.person_customer_icon,R.mipmap.sicon_01,R.mipmap.sicon_02};
    /**
     * Created in initAdapter around mDataList; it also carries the row click listener.
     */
    private PersonPageAdapter personPageAdapter;
    /**
     * Backing list handed to the adapter; initData appends to it rather than replacing it.
     */
    private List<PersonPageItem> mDataList = new ArrayList<>();
    /**
     * Refreshed from UserHelper on every onResume while logged in and read only there.
     */
    private LoginRegisterEntity loginRegisterEntity;
    /**
     * Built in initViews with the host activity and used only for the CALL_PHONE request behind
     * the customer-service row.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        // Every id bound in PersonFragment_ViewBinding must exist in this layout, since its
        // required-view lookups fail otherwise.
        return R.layout.fragment_person;
    }

    @Override
    protected void initViews() {

        getToolbarTitle().setText(R.string.person);
        rxPermissions = new RxPermissions(getActivity());
        // Subscribes this fragment to InfoEnent share results; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void updateViews() {
        MyLog.e("dev", "PersonFragment");
        // Rows must be built before initAdapter runs, because the adapter is created around
        // mDataList.
        initData();
        initAdapter();

    }

    private void initData() {

        // One item per title; for example, i = 4 gives "我的金宝" with person_jinbao_icon, and tapping
        // that row hits case 4, which opens MoneyListActivity with type 2.
        for (int i = 0; i < TITLE.length; i++) {
            PersonPageItem personPageItem = new PersonPageItem();
            personPageItem.setName(TITLE[i]);
            personPageItem.setIconId(IMAGE[i]);
            mDataList.add(personPageItem);

        }

    }

    /**
     * 初始化RecyclerView
     */
    private void initAdapter() {
        MyLog.e("dev", "mDataList==" + mDataList.size());
        personPageAdapter = new PersonPageAdapter(R.layout.person_page_item_view, mDataList);
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(personPageAdapter);
        personPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The position equals the row's index in TITLE, so each case handles the row whose
                // title sits at that index; a position with no case does nothing.
                switch (position) {
                    case 0:
                        // 累计统计

                        startActivity(new Intent(getActivity(), StatisticsActivity.class));
                        break;
                    case 1:
                        //工单
                        Intent intent1 = new Intent(getActivity(), OrderActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        // 回收订单
                        Intent intent2 = new Intent(getActivity(), RecoveryOrderActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        // 帮助订单
                        Intent intent3 = new Intent(getActivity(), HelpOrderActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        // 我的金宝
                        Intent intent4 = new Intent(getActivity(), MoneyListActivity.class);
                        // The same activity is opened from the header balance area with type 1, so
                        // the extra is what tells the two entry points apart.
                        intent4.putExtra("type",2);
                        startActivity(intent4);
                        break;
                    case 5:
                        // 我的优惠券
                        Intent intent5 = new Intent(getActivity(), CouponsActivity.class);
                        intent5.putExtra("isCheckBox",false);
                        startActivity(intent5);
                        break;
                    case 6:
                        // 地址管理
                        Intent intent6 = new Intent(getActivity(), AddressListActivity.class);
                        startActivity(intent6);
                        break;
                    case 7:
                        // 修改绑定手机

                        Intent intent8 = new Intent(getActivity(), UpdateBindPhoneActivity.class);
                        startActivity(intent8);
                        break;
                    // Only fetches the share link and opens the share sheet; the reward is
                    // requested later in shareApi once a success event arrives.
                    case 8:
                        // 分享用户分享得 1金宝

                        shareUrl();

                        break;

                    case 9:

                        // The call dialog is shown only after CALL_PHONE is granted, because its
                        // positive button fires ACTION_CALL, which dials without further
                        // confirmation; a denial only shows a toast.
                        rxPermissions.request(Manifest.permission.CALL_PHONE)

                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(@NonNull Boolean granted) throws Exception {
                                        if (granted) {
                                            CallPhoneDialog("4001234567", "", "呼叫", "取消");

                                        } else {
                                            MToast.makeTextShort(getActivity(), "打电话权限拒绝").show();
                                        }
                                    }
                                });

                        break;
                    case 10:
                        // 回收地址
                        startActivity(new Intent(getActivity(), RecoveryAddressListActivity.class));
                        break;
                    // The server reply in isApplyAgent decides whether the application form or the
                    // status screen opens.
                    case 11:
                        // 申请代理
                        isApplyAgent();

                        break;

                }


            }
        });

    }

    /**
     * 是否申请代理
     */
    private void isApplyAgent() {
        // Dismissed in onCompleted of the request below.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The stored login entity's id is sent as userId.
        params.put("userId", UserHelper.getInstance().getloginEntity(getActivity()).getId());
        // Sets its own base URL for this request only; shareUrl and shareApi use the client's
        // default.
        EasyHttp.post("api/AgentApi/IsApplyAgent")
                .baseUrl("http://www.app-server.example/")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MToast.makeTextLong(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // A code of 0 means the request succeeded; any other code shows the
                        // server's msg and opens nothing.
                        int code = JsonUtil.getJsonValuesInt(response, "code");
                        String msg = JsonUtil.getJsonValuesString(response, "msg");
                        if (code == 0) {

                            boolean isApply = JsonUtil.getJsonValuesBoolean(response, "isApply");
                            boolean result = JsonUtil.getJsonValuesBoolean(response, "result");

                            // isApply false opens the application form; isApply true with result
                            // true opens CheckApplyActivity with the approved text; isApply true
                            // with result false opens it with the under-review text.
                            if (!isApply) {
                                startActivity(new Intent(getActivity(), ApplyMerchantActivity.class));
                            } else {
                                if (result) {
                                    // 成功
                                    startActivity(new Intent(getActivity(), CheckApplyActivity.class)
                                            .putExtra("type", "你已申请成功"));

                                } else {
                                    // 审核中
                                    startActivity(new Intent(getActivity(), CheckApplyActivity.class)
                                            .putExtra("type", "正在为您审核，请稍后…"));
                                }
                            }

                        } else {
                            MToast.makeTextLong(getActivity(), msg).show();
                        }

                    }
                });


    }

    /**
     * 分享得1 金宝
     */
    private void shareUrl() {
        // Dismissed in onCompleted of the request below.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        String id = UserHelper.getInstance().getloginEntity(getActivity()).getId();
        params.put("id", id);
        EasyHttp.post("api/jsonapi/GetShareUrl")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MToast.makeTextLong(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        int code = JsonUtil.getJsonValuesInt(response, "code");
                        String msg = JsonUtil.getJsonValuesString(response, "msg");
                        // On code 0 the share sheet opens; any other code shows the server's msg
                        // instead.
                        if (code == 0) {
                            String url = JsonUtil.getJsonValuesString(response, "url");
                            String qrCodeImg = JsonUtil.getJsonValuesString(response, "QrCodeImg");

                            // Opens the share sheet with the server's url, a fixed title and text,
                            // and an empty last argument; the result comes back later as an
                            // InfoEnent handled in onEventMainThread.
                            ShareUtils.showShare(getActivity(), url, "示例应用", "分享有奖\n" +
                                    "全国免费上门回收旧衣服,电子产品,书籍,家具等各种废旧物品", "");


                        } else {
                            MToast.makeTextLong(getActivity(), msg).show();
                        }


                    }
                });


    }




    /**
     * Handles taps on the header's five clickable ids, wired up by PersonFragment_ViewBinding with
     * debounced listeners.
     */
    @OnClick({R.id.ll_account_balance, R.id.tv_take_cash, R.id.tv_recharge, R.id.rel_user_info, R.id.tv_exit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_account_balance:
                Intent intent7 = new Intent(getActivity(), MoneyListActivity.class);
                // Type 1 marks the entry from the balance area, as opposed to type 2 from the list
                // row.
                intent7.putExtra("type",1);
                startActivity(intent7);
                break;
            case R.id.tv_take_cash:
                startActivity(new Intent(getActivity(), TakeCashActivity.class));
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.rel_user_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;

            case R.id.tv_exit_login:
                exitLogin();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Nothing is cleared unless the user confirms with the positive button; the negative
        // button only closes the dialog.
        builder.setTitle("退出登录").setMessage("退出后不会删除任何数据,下次登录依然可以使用本账户")
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(android.content.DialogInterface dialog,
                                        int which) {
                        //清除登录状态信息
                        SharedPreferencesUtils.remove(UserHelper.getInstance().getUserAccount() + "helen_sp_file_auth_key");
                        SharedPreferencesUtils.remove(UserHelper.getInstance().getUserAccount() + "helen_sp_file_LOGIN_ENTITY");
                        //finish掉其他的Activity
                        ActivityHelper.getInstance().finishAllActivity();
                        UserHelper.getInstance().setloginEntity(getActivity(),null);
                        UserHelper.getInstance().setIsLogined(false);
                        //启动到主界面
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog,
                                int which) {
            }
        });
        builder.create().show();

    }

    /**
     * 拨打电话
     *
     * @param title
     */
    private void CallPhoneDialog(final String title, String content, String
            title1, String title2) {
        // The title argument is both the dialog title and the number dialled; the positive and
        // negative buttons take their labels from title1 and title2.
        new UniversalDialog(getActivity()).builder()
                .setTitle(title)
                .setPositiveButton(title1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // For example, a title of "123" gives the URI tel:123.
                        Uri data = Uri.parse("tel:" + title);
                        intent.setData(data);
                        // NEW_TASK lets the call screen start in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(title2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is filled only while logged in; otherwise the views keep whatever they last
        // showed.
        if (UserHelper.getInstance().isLogined()) {

            loginRegisterEntity = UserHelper.getInstance().getloginEntity(getActivity());
            tvUserName.setText("" + loginRegisterEntity.getName());

            ImageLoadUtil.displayImage(mContext, headImage,
                    loginRegisterEntity.getImg(), R.mipmap.icon_person_head, R.mipmap.icon_person_head);


            // The balance arrives through the listener rather than a return value; for example,
            // money 12.5 is shown as "12.5" and 12 as "12.0", because a double is concatenated to
            // a string.
            RefreshMoneyUtils refreshMoneyUtils = new RefreshMoneyUtils();
            refreshMoneyUtils.refreshMoneyApi(getActivity());

            refreshMoneyUtils.setOnResultListener(new RefreshMoneyUtils.OnResultListener() {
                @Override
                public void onResult(double money, int code) {

                    tvUserBalance.setText("" + money);
                }
            });

        }


    }

    //分享结果
    @Subscribe
    public void onEventMainThread(InfoEnent enent) {
        // Code 1 (success) also requests the reward, 2 is a cancel and 3 a failure; any other code
        // is ignored. The event's message is prefixed to each toast.
        String msg = enent.getmMsg();
        int which = enent.getCode();
        MyLog.e("dev", "code=====" + which);
        switch (which) {
            case 1:
                // 分享成功
                MToast.makeTextLong(getActivity(), msg + "分享成功").show();
                // The reward request is sent only for a successful share.
                shareApi();
                break;
            case 2:
                //分享取消
                MToast.makeTextLong(getActivity(), msg + "分享取消").show();
                break;
            case 3:
                //分享失败
                MToast.makeTextLong(getActivity(), msg + "分享失败").show();
                break;

        }

    }

    /**
     * 分享成功后领取金宝
     */
    private void shareApi() {
        // Dismissed in onCompleted of the request below.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        String id = UserHelper.getInstance().getloginEntity(getActivity()).getId();
        params.put("id", id + "");
        EasyHttp.post("api/jsonapi/share")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();

                    }

                    @Override
                    public void onError(ApiException e) {

                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String response) {

                        MyLog.e("dev", "分享金宝加==" + response);
                        // When PhoneUtils.checkResponseFlag returns null the method stops, so the
                        // "金宝加1" toast appears only for a response it accepts.
                        if (PhoneUtils.checkResponseFlag(getActivity(), response, TAG) == null) {
                            return;
                        }

                        MToast.makeTextShort(getActivity(), "金宝加1").show();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no events are delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}

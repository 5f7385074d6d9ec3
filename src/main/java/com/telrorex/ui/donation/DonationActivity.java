/*
 * Shows donation projects ten per page with load-more, and lets a logged-in user donate a typed
 * quantity to a tapped project. An item tap must pass checkLoginState; then donateDialog collects
 * a number and userDonateApi posts it. A successful donation shows the server's msg and reloads
 * from page 1 through donationListApi. The page field is shared by load-more and that reload, and
 * donationListApi replaces the data on page 1 and appends otherwise.
 */
package com.telrorex.ui.donation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.DonationListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.DonationListEntity;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

//爱心捐赠
public class DonationActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<DonationListEntity> list = new ArrayList<>();
    private DonationListAdapter donationListAdapter;
    private View errorView;
    /**
     * This is the 1-based page number. Load-more increments it before requesting, and a successful
     * donation resets it to 1.
     */
    private int page = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_donation;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("爱心捐赠");
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        donationListAdapter = new DonationListAdapter(R.layout.item_donation_list, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(donationListAdapter);
        donationListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                donationListApi();
            }
        }, recyclerView);
        donationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog opens only when checkLoginState returns true, since the donation
                // sends the logged-in user's id.
                if (checkLoginState()) {
                    // Reads the entity from the adapter's current data by position, not from list,
                    // which holds only the latest parsed page.
                    donateDialog(donationListAdapter.getData().get(position));
                }
            }
        });
        donationListApi();
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 输入捐赠数量
     */
    private void donateDialog(final DonationListEntity item) {
        final EditText etCount = new EditText(this);
        // The keyboard offers digits only; the entered text is later sent trimmed, as a string, in
        // the count parameter.
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(item.getTitle()).setView(etCount)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // item and etCount are final so this handler can read the project id and
                        // the typed text when the button is pressed.
                        userDonateApi(item.getId(), etCount.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 捐赠
     */
    private void userDonateApi(int iid, String count) {
        HttpParams params = new HttpParams();
        // The user id is sent as id and the project as iid.
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("iid", iid + "");
        params.put("count", count);
        EasyHttp.post(Constants.API_JSONAPI_USERDONATE)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "捐赠失败==" + e.toString());
                        MToast.makeTextShort(DonationActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (PhoneUtils.checkResponseFlag(DonationActivity.this, s, TAG) != null) {
                            // On success the toast shows the response's msg field rather than a
                            // fixed text.
                            MToast.makeTextShort(DonationActivity.this, JsonUtil.getJsonValuesString(s, "msg")).show();
                            // Reloads from page 1 so the list reflects the donation, with
                            // setNewData replacing the rows.
                            page = 1;
                            donationListApi();
                        }
                    }
                });
    }

    /**
     * 捐赠项目列表
     */
    private void donationListApi() {
        // No user id is sent for the project list, so it loads without a login; only donating
        // checks the login state.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post(Constants.API_JSONAPI_DONATIONLIST)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "爱心捐赠列表失败==" + e.toString());
                        MToast.makeTextShort(DonationActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        String result = PhoneUtils.checkResponseFlag2(DonationActivity.this, s, TAG);
                        if (result != null) {
                            list = new Gson().fromJson(result, new TypeToken<List<DonationListEntity>>() {
                            }.getType());
                            if (page == 1) {
                                // Page 1 replaces the adapter's data, which also covers the reload
                                // after donating.
                                donationListAdapter.setNewData(list);
                            } else {
                                donationListAdapter.addData(list);
                            }
                            // Fewer than 10 rows ends paging. For example, 3 rows on page 2 calls
                            // loadMoreEnd, while 10 rows keeps load-more open for page 3.
                            if (list.size() < 10) {
                                donationListAdapter.loadMoreEnd(false);
                                donationListAdapter.setEmptyView(errorView);
                            } else {
                                donationListAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the progress dialog is dismissed here, since this screen has no
                        // pull-to-refresh spinner.
                        mMProgressDialog.dismiss();
                    }
                });
    }
}

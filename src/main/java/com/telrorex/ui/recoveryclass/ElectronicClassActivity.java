/*
 * Loads the recovery category list for iid 2 and shows one tab per top-level category, each tab
 * backed by a BaseElectronicClassFragment. initViews sets the title and starts the request.
 * onSuccess parses the JSON into a flat list, takes the entries with parentid 0 as tab titles, and
 * passes the titles and the whole list to initFragment. initFragment builds the fragments and the
 * ViewPager adapter, then links the TabLayout to the pager.
 */
package com.telrorex.ui.recoveryclass;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.FragmentAdapter;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class ElectronicClassActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tl_electronic_class)
    TabLayout mTabLayout;


    /**
     * Flat category list from the latest successful response; replaced, not merged, on each
     * success.
     */
    private List<RecoveryClassEntity> list = new ArrayList<>();
    /**
     * Top-level entries (parentid 0), one per tab, in response order.
     */
    private List<RecoveryClassEntity> listTitle = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {

        getToolbarTitle().setText(R.string.select_electronic);
        recoveryClassListApi();

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_electronic_class;
    }

    @Override
    protected void initInjector() {
    }


    private void recoveryClassListApi() {
        String url = "api/jsonapi/recoveryclasslist";
        // Dismissed in onCompleted or onError.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("iid", "2");
        // CACHEANDREMOTEDISTINCT can deliver data from the cache and then from the network, so
        // onSuccess may run twice; each run fills listTitle and fragments anew.
        EasyHttp.post(url).cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/recoveryclasslist_2")
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "回收分类列表失败==" + e.toString());
                        MToast.makeTextShort(ElectronicClassActivity.this, getString(R.string.service_error)).show();

                    }

                    @Override
                    public void onSuccess(CacheResult<String> result) {
                        // checkResponseFlag2 yields the JSON payload or null; null and an empty
                        // JSON array both end in the error toast and leave the tabs untouched.
                        String jsonData = PhoneUtils.checkResponseFlag2(ElectronicClassActivity.this, result.data, TAG);
                        if (jsonData != null && !jsonData.equals("[]")) {
                            Gson gson = new Gson();
                            list = gson.fromJson(jsonData, new TypeToken<List<RecoveryClassEntity>>() {
                            }.getType());
                            listTitle.clear();
                            fragments.clear();
                            // E.g. two entries with ids 5 and 9 and parentid 0 give two tabs;
                            // their children are found later by each fragment through parentid.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getParentid() == 0) {
                                    listTitle.add(list.get(i));
                                }
                            }
                            initFragment(listTitle, list);

                        } else {
                            MToast.makeTextShort(ElectronicClassActivity.this, getString(R.string.service_error)).show();

                        }

                    }


                });
    }


    private void initFragment(List<RecoveryClassEntity> listTitle, List<RecoveryClassEntity> list) {
//设置tab
        if (listTitle.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        for (int i = 0; i < listTitle.size(); i++) {
            // Each fragment gets the whole list and filters it by its own tab id.
            fragments.add(BaseElectronicClassFragment.myFragment(listTitle.get(i).getId(),list));
        }

        // A new adapter is set on every call, so a second onSuccess replaces the pages built from
        // the first delivery.
        FragmentAdapter adapter = new FragmentAdapter(this, getSupportFragmentManager(), fragments, listTitle);
        viewPager.setAdapter(adapter);
        // Keeps every page alive so switching tabs does not rebuild a fragment's panes.
        viewPager.setOffscreenPageLimit(listTitle.size());
        mTabLayout.setupWithViewPager(viewPager);
    }


}

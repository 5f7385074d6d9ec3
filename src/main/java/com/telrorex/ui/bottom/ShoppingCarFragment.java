/*
 * Shows the logged-in user's cart in a pull-to-refresh list, with a bottom bar for the selected
 * piece count and total price. carListApi loads the cart and rebuilds list and its string mirror
 * goodsList. The adapter's pitch-on map holds a 0/1 selection for each cart id, and priceControl
 * sums over goodsList with that map and sets isSelectGoods. The toolbar subtitle switches the
 * bottom button between settling and deleting through isDeleteCar. Settling opens
 * CommitOrderActivity with the selected rows, while deleting drops them locally, calls the server
 * and reloads. An EventBus message reloads the cart, so register in initViews must pair with
 * unregister in onDestroy.
 */
package com.telrorex.ui.bottom;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.ShoppingCarListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.entity.ShoppingCarListEntity;
import com.telrorex.event.InfoEnent;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.ui.order.CommitOrderActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.RecycleViewDivider;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：购物车模块
 */

public class ShoppingCarFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_settle_delete)
    TextView tvSettleDelete;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;

    private ShoppingCarListAdapter shoppingCarListAdapter;
    /**
     * Rows parsed from the server, replaced by a new list on each non-empty load; settleGoods
     * reads it by the same positions as goodsList.
     */
    private List<ShoppingCarListEntity> list = new ArrayList<>();
    /**
     * Rows picked for checkout, refilled by settleGoods just before the order screen opens.
     */
    private List<ShoppingCarListEntity> selectList = new ArrayList<>();
    /**
     * One map per row with the string keys "id", "count" and "price", shared with the adapter; it
     * is cleared and refilled in place so the adapter keeps the same object, and must be rebuilt
     * whenever list is.
     */
    private List<HashMap<String,String>> goodsList = new ArrayList<>();
    /**
     * Shown by the adapter as its empty view only when the cart comes back empty.
     */
    private View errorView;
    /**
     * True while the subtitle shows "完成", so the bottom button deletes instead of settling.
     */
    private boolean isDeleteCar = false;
    /**
     * Set only by priceControl: true when the selected rows add up to more than zero pieces.
     */
    private boolean isSelectGoods = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void initInjector() {

    }


    @Override
    protected void initViews() {

        getToolbarTitle().setText(R.string.shopping_car);
        getSubTitle().setText(R.string.shopping_car_edit);
        EventBus.getDefault().register(this);

        // Inflated against the list's parent so its layout params fit, but not attached until the
        // adapter gets it as an empty view.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);

        shoppingCarListAdapter = new ShoppingCarListAdapter(R.layout.item_shopping_car_list, list,goodsList);
        shoppingCarListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        // The spinner starts on; carListApi's onCompleted or onError, or the logged-out branch,
        // turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.shape_recyclerview_decoration));
        rvList.setAdapter(shoppingCarListAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh pull does nothing for a logged-out user but stop the spinner.
                if (UserHelper.getInstance().isLogined())
                    refresh();
                else
                    swipeRefresh.setRefreshing(false);
            }
        });

        // The adapter calls this when a row's selection changes, so the totals follow the
        // checkboxes.
        shoppingCarListAdapter.setRefreshPriceInterface(new ShoppingCarListAdapter.RefreshPriceInterface() {
            @Override
            public void refreshPrice(Map<String, Integer> pitchOnMap) {
                priceControl(pitchOnMap);
            }
        });

        // Called when a row's quantity changes; sends that cart id and the new count to the server
        // as strings.
        shoppingCarListAdapter.setUpdateCarCountListener(new ShoppingCarListAdapter.OnUpdateCarCountListener() {
            @Override
            public void onCarCountListener(int count, int id) {
                MyLog.e("yang","count=="+count+">>>>id=="+id);
                updateCarCountApi(""+id,""+count);
            }
        });

        getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Compares the shown text with "编辑" to tell the mode; each tap flips the subtitle,
                // the bottom button label and isDeleteCar together.
                if (getSubTitle().getText().equals("编辑")) {
                    getSubTitle().setText("完成");
                    tvSettleDelete.setText("删除");
                    isDeleteCar = true;
                } else {
                    getSubTitle().setText("编辑");
                    tvSettleDelete.setText("结算");
                    isDeleteCar = false;
                }
            }
        });

    }

    @Override
    protected void updateViews() {

        MyLog.e("yang", "ShoppingCarFragment");
        // Loads the cart only for a logged-in user; otherwise it just stops the spinner started in
        // initViews.
        if (UserHelper.getInstance().isLogined())
            refresh();
        else
            swipeRefresh.setRefreshing(false);
    }

    private void refresh() {
        carListApi();
    }

    private void carListApi() {
        // Dismissed again in onCompleted or onError.
        mMProgressDialog.show();
        HttpParams mParams = new HttpParams();
        mParams.put("id", "" + UserHelper.getInstance().getloginEntity(getActivity()).getId());

        // Cached per user. CACHEANDREMOTEDISTINCT can deliver the cached result first and
        // then the remote one only if it differs, so onSuccess may run twice.
        EasyHttp.post("api/jsonapi/carlist")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/carlist_" + UserHelper.getInstance().getloginEntity(getActivity()).getId())
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(mParams)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "购物车列表失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(CacheResult<String> resultData) {

                        // The payload comes back as a JSON string or null; null and "[]" both
                        // count as an empty cart.
                        String jo = PhoneUtils.checkResponseFlag2(getActivity(), resultData.data, TAG);
                        if (!(jo == null || jo.equals("[]"))) {
                            list.clear();
                            goodsList.clear();
                            // Selections are cleared before parsing so ids from an earlier load do
                            // not linger; AllTheSelected then fills the map for the new ids.
                            shoppingCarListAdapter.getPitchOnMap().clear();
                            list = new Gson().fromJson(jo, new TypeToken<List<ShoppingCarListEntity>>() {}.getType());

                            // Mirrors each row as strings; for example id 5, count 2, price 9.5
                            // becomes {id=5, count=2, price=9.5}.
                            for (int i=0;i<list.size();i++){
                                HashMap<String,String> map = new HashMap<>();
                                map.put("id",""+list.get(i).getId());
                                map.put("count",""+list.get(i).getCount());
                                map.put("price",""+list.get(i).getPrice());
                               goodsList.add(map);
                            }

                            // With the map just cleared neither flag is set, so every row starts
                            // unselected and the bar reads "￥ 0.00" and "共0件商品".
                            AllTheSelected();
                            shoppingCarListAdapter.setNewData(list);

                        } else {
                            // Cart is empty: drop the rows, their mirror, selection and totals, show
                            // the error view and clear the check-all box.
                            shoppingCarListAdapter.getData().clear();
                            goodsList.clear();
                            shoppingCarListAdapter.getPitchOnMap().clear();
                            // With goodsList empty the loop adds nothing, so the totals read zero
                            // and isSelectGoods turns false.
                            priceControl(shoppingCarListAdapter.getPitchOnMap());
                            shoppingCarListAdapter.setEmptyView(errorView);
                            shoppingCarListAdapter.notifyDataSetChanged();
                            cbCheckAll.setChecked(false);
                        }
                    }
                });
    }


    /**
     * Both views reach this method through the click listeners set in the generated binding.
     */
    @OnClick({R.id.tv_settle_delete,  R.id.cb_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_settle_delete:
                // The mode picks the action, and isSelectGoods from the last priceControl run
                // gates both actions.
                if (isDeleteCar){
                    if (isSelectGoods){
                        MyLog.e("yang","删除");
                        checkDelete(shoppingCarListAdapter.getPitchOnMap());
                    }else {
                        MToast.makeTextShort(getActivity(),"请选择要删除的商品").show();
                    }
                }else {
                    if (isSelectGoods){
                        // Fills selectList from the map; the order screen opens only if at least
                        // one row was picked, with the rows converted to CommitProductEntity and
                        // isShopCar set.
                        settleGoods(shoppingCarListAdapter.getPitchOnMap());
                        MyLog.e("yang","结算");
                        if (selectList!=null&&selectList.size()>0){
                            Intent intent = new Intent(getActivity(), CommitOrderActivity.class);
                            intent.putExtra("commitProductEntityList",(Serializable) selectProductList(selectList));
                            intent.putExtra("isShopCar",true);
                            startActivity(intent);
                        }
                    }else
                        MToast.makeTextShort(getActivity(),"请选择要结算的商品").show();
                }

                break;

            case R.id.cb_check_all:
                // The tap has already toggled the box, but AllTheSelected sets its state again
                // from the map.
                AllTheSelected();
                break;

            default:
                break;
        }
    }

    /**
     * Builds one order entity per picked row, copying product id, count, express price, the max
     * daijin and jinbao values, image, name, price and spec.
     */
    private List<CommitProductEntity> selectProductList(List<ShoppingCarListEntity> selectList){
        List<CommitProductEntity> list = new ArrayList<>();
        for (int i=0;i<selectList.size();i++){
            CommitProductEntity entity = new CommitProductEntity();

            entity.setProductid(selectList.get(i).getProductid());
            entity.setCount(selectList.get(i).getCount());
            entity.setExpressprice(selectList.get(i).getExpressPrice());
            entity.setDaijin(selectList.get(i).getMaxDaiJin());
            entity.setJinbao(selectList.get(i).getMaxJinBao());
            // A row with isSpec other than 1 sends spec id -1.
            if (selectList.get(i).getIsSpec()==1){
                entity.setSpecid(selectList.get(i).getSpecid());
            }else {
                entity.setSpecid(-1);
            }

            entity.setProductImg(selectList.get(i).getProductimg());
            entity.setProductName(selectList.get(i).getProductname());
            entity.setProductPrice(selectList.get(i).getPrice());
            entity.setProductSpec(selectList.get(i).getSpec());

            list.add(entity);
        }
        return list;
    }

    /**
     * Toggles select-all from the map: one marks that some row is 1 and two that some row is not.
     * If every row is 1, all become 0 and the box unchecks; if any row is 0, all become 1 and it
     * checks, so {5=1, 8=0} becomes {5=1, 8=1}. An empty map gives all 0. Totals and the list are
     * then refreshed.
     */
    private void AllTheSelected(){
        Map<String,Integer> pitchOnMap = shoppingCarListAdapter.getPitchOnMap();

        boolean one = false;
        boolean two = false;
        for (Map.Entry<String, Integer> entry: pitchOnMap.entrySet())
        {
            // Any value other than 1 counts as unselected.
            if (Integer.valueOf(entry.getValue().toString()) == 1)
                one = true;
            else
                two = true;
        }

        if (one == true && two == false){
            for (int i=0;i<goodsList.size();i++){
                pitchOnMap.put(goodsList.get(i).get("id"),0);
            }

            cbCheckAll.setChecked(false);

        }else if (one==true && two==true){
            for (int i=0;i<goodsList.size();i++){
                pitchOnMap.put(goodsList.get(i).get("id"),1);
            }
            cbCheckAll.setChecked(true);

        }else if (one==false && two==true){
            for (int i=0;i<goodsList.size();i++){
                pitchOnMap.put(goodsList.get(i).get("id"),1);
            }
            cbCheckAll.setChecked(true);

        }else if (one==false && two==false){
            for (int i=0;i<goodsList.size();i++){
                pitchOnMap.put(goodsList.get(i).get("id"),0);
            }
            cbCheckAll.setChecked(false);

        }
        priceControl(pitchOnMap);
        shoppingCarListAdapter.setPitchOnMap(pitchOnMap);
        shoppingCarListAdapter.notifyDataSetChanged();
    }

    /**
     * Totals only the items flagged 1, using goodsList's string count and price. For example,
     * count 2 at 9.5 plus count 1 at 3 gives "共3件商品" and "￥ 22.00". A total of 0 items marks that
     * nothing is selected.
     */
    private void priceControl(Map<String, Integer> mapListting) {

        int carCount = 0;
        double txtPrice = 0.00;
        for (int i = 0; i < goodsList.size(); i++) {

            // Each id in goodsList needs an entry in the map here, since the stored Integer is
            // unboxed for the test against 1.
            if (mapListting.get(goodsList.get(i).get("id")) == 1) {
                carCount += Integer.valueOf(goodsList.get(i).get("count"));
                txtPrice += Integer.valueOf(goodsList.get(i).get("count")) * Double.valueOf(goodsList.get(i).get("price"));
            }
        }
        if (carCount == 0)
            isSelectGoods = false;
        else
            isSelectGoods = true;

        // String.format rounds to two decimals using the default locale.
        tvGoodsPrice.setText("￥ " + String.format("%.2f", txtPrice));
        tvGoodsCount.setText("共" + carCount + "件商品");
    }

    /**
     * Posts the new quantity for one cart row; success and failure only show a toast, with no
     * reload or change to the totals.
     */
    private void updateCarCountApi(String carId,String count) {
        HttpParams mParams = new HttpParams();
        mParams.put("userid", "" + UserHelper.getInstance().getloginEntity(getActivity()).getId());
        mParams.put("carid", carId);
        mParams.put("count",count);

        EasyHttp.post("api/jsonapi/updatecarcount")
                .params(mParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "购物车数量修改失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String resultData) {

                        // A non-null result counts as success.
                        String jo = PhoneUtils.checkResponseFlag(getActivity(), resultData, TAG);
                        if (!(jo == null )) {
                            MToast.makeTextShort(getActivity(),"修改成功").show();
                        }
                    }
                });
    }

    /**
     * The button stays disabled while the request runs, so a second tap cannot send the same
     * deletion again. It is re-enabled on any answer, and then the list is reloaded.
     */
    private void deleteCar(String sid){
        tvSettleDelete.setEnabled(false);
        mMProgressDialog.show();
        HttpParams mParams = new HttpParams();
        mParams.put("id", "" + UserHelper.getInstance().getloginEntity(getActivity()).getId());
        mParams.put("sid",sid);

        EasyHttp.post("api/jsonapi/deletecar")
                .params(mParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "购物车删除失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        tvSettleDelete.setEnabled(true);
                        // Reloads even after a failure, so rows that checkDelete removed locally
                        // come back from the server.
                        carListApi();
                    }

                    @Override
                    public void onSuccess(String resultData) {

                        String jo = PhoneUtils.checkResponseFlag(getActivity(), resultData, TAG);
                        tvSettleDelete.setEnabled(true);
                        if (!(jo == null )) {
                            MToast.makeTextShort(getActivity(),"删除成功").show();
                        }
                        // The reload rebuilds list, goodsList and the selection from the server's
                        // answer.
                        carListApi();
                    }
                });
    }

    /**
     * Collects the selected item ids into a comma-separated string, e.g. ids 5 and 8 give "5,8".
     * It removes those rows from goodsList locally so the totals drop at once, then asks the
     * server to delete them; the reload after any answer rebuilds goodsList from the server.
     */
    private void checkDelete(Map<String, Integer> pitchOnMap){
        // removeMap is used only for its keys, to remove those ids from the selection map.
        List<HashMap<String,String>> removeDate = new ArrayList<>();
        Map<String,Integer> removeMap = new HashMap<>();
        String str = "";

        for (int i=0;i<goodsList.size();i++){
            if (pitchOnMap.get(goodsList.get(i).get("id")) == 1){
                removeDate.add(goodsList.get(i));
                removeMap.put(goodsList.get(i).get("id"),pitchOnMap.get(goodsList.get(i).get("id")));
                // The first id goes in without a leading comma.
                if (TextUtils.isEmpty(str))
                    str = str + ""+goodsList.get(i).get("id");
                else
                    str = str + ","+goodsList.get(i).get("id");
                MyLog.e("yang","i===="+i);
            }
        }
        goodsList.removeAll(removeDate);
        // Removing through the key-set view deletes those ids from the adapter's own map, so the
        // totals use only the remaining rows.
        pitchOnMap.keySet().removeAll(removeMap.keySet());
        priceControl(pitchOnMap);
        MyLog.e("yang","sid=="+str);
        deleteCar(str);
    }

    /**
     * Picks rows by position, so it needs goodsList and list in the same order and length, as
     * carListApi builds them.
     */
    private void settleGoods(Map<String, Integer> pitchOnMap){
        selectList.clear();
        for (int i=0;i<goodsList.size();i++){
            if (pitchOnMap.get(goodsList.get(i).get("id")) == 1){
                selectList.add(list.get(i));
            }
        }
    }


    /**
     * Only the "加入购物车成功" message triggers a reload; every message is logged.
     */
    @Subscribe
    public void onEventMainThread(InfoEnent enent) {
        MyLog.e("yang", enent.getmMsg());
        if(enent.getmMsg().equals("加入购物车成功")){
            carListApi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the bus no longer delivers to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}

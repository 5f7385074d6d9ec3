/*
 * Shows shopping-cart lines with a checkbox and minus and plus buttons, keeping state in two
 * places: the entity list drawn by the base adapter and a parallel list of string maps holding
 * each line's "id" and "count". pitchOnMap maps each "id" to 0 or 1 for selection, and it is
 * passed whole to RefreshPriceInterface after every checkbox or count change so the caller can
 * recompute the total. A count change writes to both the map row and the entity, redraws all rows,
 * and reports the new count and entity id through OnUpdateCarCountListener. Both lists must share
 * order and length, since a position from one indexes the other.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.ShoppingCarListEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表
 */

public class ShoppingCarListAdapter extends BaseQuickAdapter<ShoppingCarListEntity, BaseViewHolder> {

    /**
     * Keyed by the "id" string of each dataList map; the value 0 means unselected and 1 means
     * selected.
     */
    private Map<String, Integer> pitchOnMap;
    // 刷新价格的借口
    private RefreshPriceInterface refreshPriceInterface;
    private List<HashMap<String, String>> dataList;
    // 修改购物车数量的回调接口
    private OnUpdateCarCountListener onUpdateCarCountListener;


    public ShoppingCarListAdapter(int layoutResId, List<ShoppingCarListEntity> data, List<HashMap<String, String>> dataList) {
        super(layoutResId, data);
        this.dataList = dataList;
        // Every line starts unselected; two maps with the same id share one entry and therefore
        // one selection state.
        pitchOnMap = new HashMap<String, Integer>();
        // 初始化Map中商品ID对应的选择状态集合(0：未选择；  1：选择)
        for (int i = 0; i < dataList.size(); i++) {
            pitchOnMap.put(dataList.get(i).get("id"), 0);
        }

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCarListEntity item) {
        try {
            final CheckBox cb_goods = helper.getView(R.id.cb_goods);
            ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
            TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
            TextView tv_goods_spec = helper.getView(R.id.tv_goods_spec);
            TextView tv_good_price = helper.getView(R.id.tv_good_price);
            final TextView tv_goods_count = helper.getView(R.id.tv_goods_count);

            ImageView iv_goods_minus = helper.getView(R.id.iv_goods_minus);
            ImageView iv_goods_add = helper.getView(R.id.iv_goods_add);

            // With a null or empty dataList nothing is bound, so the row keeps whatever the layout
            // or an earlier bind left in it.
            if (dataList != null && dataList.size() > 0) {
                ImageLoadUtil.displayImage(mContext, iv_goods_img,
                        item.getProductimg(), R.mipmap.app_logo, R.mipmap.app_logo);
                tv_goods_name.setText(item.getProductname());
                tv_goods_spec.setText(item.getSpec());
                tv_good_price.setText("￥" + item.getPrice());
                tv_goods_count.setText(item.getCount() + "");

                if (pitchOnMap != null && pitchOnMap.size() > 0) {
                    // The lookup goes through dataList by adapter position, not through the
                    // entity; an id absent from the map yields null, whose unboxing throws and is
                    // logged by the catch below.
                    if (pitchOnMap.get(dataList.get(helper.getAdapterPosition()).get("id")) == 0) {
                        // 未被选择
                        cb_goods.setChecked(false);
                    } else // 已经被选中
                        cb_goods.setChecked(true);
                } else {
                    cb_goods.setChecked(false);
                }

                cb_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取点击的position
                        int position = helper.getAdapterPosition();

                        // 根据条目的选择状态来更新Map集合中的键值对，0:未被选择；1:已经别选择
                        if (cb_goods.isChecked()) {
                            pitchOnMap.put(dataList.get(position).get("id"), 1);
                        } else {
                            pitchOnMap.put(dataList.get(position).get("id"), 0);
                        }

                        if (refreshPriceInterface != null) {
                            // 更新总价格
                            refreshPriceInterface.refreshPrice(pitchOnMap);
                        }
                    }
                });
                iv_goods_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取点击的position
                        int position = helper.getAdapterPosition();

                        // Counts are stored as strings and parsed on each read; the decrement runs
                        // only above 1, so "3" becomes "2" but a count of "1" leaves the click
                        // doing nothing.
                        if (Integer.valueOf(dataList.get(position).get("count")) > 1) { // 购买数量>1
                            // 更新Adapter集合的商品数量
                            dataList.get(position).put("count",
                                    "" + (Integer.valueOf(dataList.get(position).get("count")) - 1));

                            // 显示购买商品数量
                            tv_goods_count.setText("" + dataList.get(position).get("count"));

                            // The entity mirrors the map so the next bind, which reads
                            // item.getCount(), shows the same number.
                            item.setCount(Integer.valueOf(dataList.get(position).get("count")));
                            // Rebinds every row, which reapplies checkbox states from pitchOnMap
                            // and installs fresh listeners.
                            notifyDataSetChanged();

                            if (refreshPriceInterface != null) {
                                // 更新总价格
                                refreshPriceInterface.refreshPrice(pitchOnMap);
                            }

                            // Reports the count after the change and the entity id; pressing minus
                            // at 3 on entity 15 reports (2, 15).
                            if (onUpdateCarCountListener != null) {
                                // 回调修改后的购物车数量
                                onUpdateCarCountListener.onCarCountListener(Integer.valueOf(dataList.get(position).get("count")), item.getId());
                            }
                        }
                    }
                });
                // No upper bound is checked, so each click adds one to the count.
                iv_goods_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取点击的position
                        int position = helper.getAdapterPosition();
                        // 更新Adapter集合的商品数量
                        dataList.get(position).put("count",
                                "" + (Integer.valueOf(dataList.get(position).get("count")) + 1));

                        // 显示购买商品数量
                        tv_goods_count.setText("" + dataList.get(position).get("count"));

                        item.setCount(Integer.valueOf(dataList.get(position).get("count")));
                        notifyDataSetChanged();

                        if (refreshPriceInterface != null) {
                            // 更新总价格
                            refreshPriceInterface.refreshPrice(pitchOnMap);
                        }

                        if (onUpdateCarCountListener != null) {
                            // 回调修改后的购物车数量
                            onUpdateCarCountListener.onCarCountListener(Integer.valueOf(dataList.get(position).get("count")), item.getId());
                        }
                    }
                });
            }
        } catch (Exception e) {
            MyLog.e("yang", "购物车列表异常" + e.toString());
        }
    }

    /**
     * Returns the adapter's own map, so changes made by the caller show up in later binds.
     */
    public Map<String, Integer> getPitchOnMap() {
        return pitchOnMap;
    }

    /**
     * Copies the entries into a new map, so later edits to the caller's map do not reach the
     * adapter; a null argument throws from putAll.
     */
    public void setPitchOnMap(Map<String, Integer> pitchOnMap) {
        this.pitchOnMap = new HashMap<>();
        this.pitchOnMap.putAll(pitchOnMap);
    }

    public interface RefreshPriceInterface {
        /**
         * Receives the adapter's own selection map with its 0 and 1 values.
         */
        void refreshPrice(Map<String, Integer> pitchMap);
    }

    public void setRefreshPriceInterface(RefreshPriceInterface refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    public void setUpdateCarCountListener(OnUpdateCarCountListener onUpdateCarCountListener) {
        this.onUpdateCarCountListener = onUpdateCarCountListener;
    }

    // 修改购物车数量的回调借口
    public interface OnUpdateCarCountListener {
        /**
         * count is the new quantity and productid is the entity's getId() value.
         */
        void onCarCountListener(int count, int productid);
    }
}

/*
 * Shows one top-level category as a two-pane picker. The left pane lists the children of the
 * category whose id came in the arguments. The right pane lists the children of the selected left
 * row. initViews reads the id and the flat category list, fills listLeft and then listRight for
 * row 0, and gives both lists to their adapters. Tapping a left row refills listRight in place, so
 * the right adapter, which holds the same list object, only needs a notify. Tapping a right row
 * returns that one entry as the activity's result and closes the activity.
 */
package com.telrorex.ui.recoveryclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrorex.adapter.ElectronicClassLeftAdapter;
import com.telrorex.adapter.ElectronicClassRightAdapter;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.utils.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseElectronicClassFragment extends BaseFragment{
    @BindView(R.id.rv_classify_left)
    RecyclerView rvClassifyLeft;
    @BindView(R.id.rv_classify_right)
    RecyclerView rvClassifyRight;
    /**
     * Id of the category this page shows; entries whose parentid equals it go to the left pane.
     */
    private int id;
    private ElectronicClassLeftAdapter electronicClassLeftAdapter;
    private ElectronicClassRightAdapter electronicClassRightAdapter;
    /**
     * Flat list of every category from the arguments; both panes are filtered from it by parentid.
     */
    private List<RecoveryClassEntity> list = new ArrayList<>();
    private List<RecoveryClassEntity> listLeft = new ArrayList<>();
    /**
     * Shared with the right adapter, so it is cleared and refilled rather than replaced.
     */
    private List<RecoveryClassEntity> listRight = new ArrayList<>();


    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        id = getArguments().getInt("id", 0);
        list = (List<RecoveryClassEntity>) getArguments().getSerializable("list");
        // Runs before the adapters are built so they receive filled lists.
        try {
            setLeftData();
        } catch (Exception e) {
            MyLog.e("yang", "左边数据e==" + e.toString());
        }
        // If no entry matched id, listLeft is empty and listLeft.get(0) throws; the catch logs it
        // and the right pane starts empty.
        try {
            sortRightData(0);
        } catch (Exception e) {
            MyLog.e("yang", "右边数据e==" + e.toString());
        }

        //设置左边的adapter的数据
        electronicClassLeftAdapter = new ElectronicClassLeftAdapter(R.layout.item_electronic_class_list_left, listLeft);
        rvClassifyLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvClassifyLeft.setAdapter(electronicClassLeftAdapter);

        //右边的数据
        electronicClassRightAdapter = new ElectronicClassRightAdapter(R.layout.item_electronic_class_list_right, listRight);
        rvClassifyRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvClassifyRight.setAdapter(electronicClassRightAdapter);

        electronicClassLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                electronicClassLeftAdapter.setSelectedPostion(position);
                electronicClassLeftAdapter.notifyDataSetChanged();
                // Refills listRight for the tapped row, e.g. tapping row 2 shows the entries whose
                // parentid equals listLeft.get(2).getId().
                sortRightData(position);
                electronicClassRightAdapter.notifyDataSetChanged();
            }
        });

        electronicClassRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecoveryClassEntity recoveryClassEntity = electronicClassRightAdapter.getItem(position);
                // Wrapped in a one-item list so the extra has the same key and type as the list
                // RecoveryClassActivity returns.
                List<RecoveryClassEntity> selectedDataList = new ArrayList<>();
                selectedDataList.add(recoveryClassEntity);
                Intent intent = new Intent();
                intent.putExtra("selectedDataList", (Serializable) selectedDataList);
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        });

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_base_electronic_class;
    }

    @Override
    protected void initInjector() {

    }

    //创建带有分类id和全部分类数据的fragment
    public static Fragment myFragment(int id, List<RecoveryClassEntity> list) {
        Fragment fragment = new BaseElectronicClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The id is stored under both "id" and "tag"; only "id" is read in this class.
        bundle.putInt("tag", id);
        bundle.putSerializable("list", (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setLeftData() {
        // Appends every entry whose parentid equals id, in list order; listLeft is not cleared
        // here, so this runs once, from initViews.
        for (int i = 0; i < list.size(); i++) {
            if (id == list.get(i).getParentid()) {
                listLeft.add(list.get(i));
                MyLog.e("yang", "左边数据==" + list.get(i).getName());
            }
        }
    }

    private void sortRightData(int position) {
        // Cleared first because the right adapter keeps a reference to this same list.
        listRight.clear();
        for (int i = 0; i < list.size(); i++) {
            if (listLeft.get(position).getId() == list.get(i).getParentid()) {
                listRight.add(list.get(i));
                MyLog.e("yang", "右边数据==" + list.get(i).getName());
            }
        }
    }


}

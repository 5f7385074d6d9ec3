/*
 * Shows the signed-in user's message list with pull-to-refresh, pages of ten and per-item delete.
 * Both updateViews and the refresh gesture go through refresh, which resets page to 1, or shows
 * errorView when nobody is logged in. Load-more increments page and calls messageListApi, whose
 * success handler replaces the data on page 1 and appends on later pages. The page field is shared
 * by all these paths, so each response is read against whatever page holds when it arrives. A
 * delete posts the message id and, on success, removes the row at the position captured when
 * delete was tapped.
 */
package com.telrorex.ui.bottom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.MessageListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MessageListEntity;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 人工客服：消息列表
 */
public class CustomerFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Reassigned to each parsed page in onSuccess. The adapter was built over this initial empty
     * instance.
     */
    private List<MessageListEntity> list = new ArrayList<>();
    private MessageListAdapter messageListAdapter;
    /**
     * Inflated once in initViews and reused as the adapter's empty view, both for the logged-out
     * state and after a short page.
     */
    private View errorView;
    /**
     * This is the 1-based page number sent to the server. refresh sets it to 1, and load-more
     * increments it before requesting.
     */
    private int page = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("人工客服");
        // Inflated against the list's parent with attachToRoot false, so layout params resolve but
        // the view is not added; the adapter places it when it is shown.
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list, list);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(messageListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        messageListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                messageListApi();
            }
        }, recyclerView);
        messageListAdapter.setOnItemDeleteListener(new MessageListAdapter.OnSetItemDeleteListener() {
            @Override
            public void setOnDeleteListener(MessageListEntity entity, int position) {
                // The adapter reports the row position at tap time, and it is carried through so
                // the success callback can remove that row.
                deleteMessageApi(entity.getId(), position);
            }
        });
    }

    @Override
    protected void updateViews() {
        refresh();
    }

    private void refresh() {
        // A login is needed because messageListApi sends the stored login entity's id. Without
        // one, the spinner is stopped and errorView is set instead of calling the server.
        if (UserHelper.getInstance().isLogined()) {
            swipeRefresh.setRefreshing(true);
            page = 1;
            messageListApi();
        } else {
            swipeRefresh.setRefreshing(false);
            messageListAdapter.setEmptyView(errorView);
        }
    }

    /**
     * 消息列表
     */
    private void messageListApi() {
        HttpParams params = new HttpParams();
        params.put("id", UserHelper.getInstance().getloginEntity(mContext).getId());
        params.put("page", page + "");
        // Page size 10 must match the size check in onSuccess that detects the last page.
        params.put("size", "10");
        EasyHttp.post(Constants.API_JSONAPI_MESSAGELIST)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "消息列表失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // checkResponseFlag2 returns the payload to parse or null; on null this
                        // handler leaves the list untouched.
                        String result = PhoneUtils.checkResponseFlag2(getActivity(), s, TAG);
                        if (result != null) {
                            list = new Gson().fromJson(result, new TypeToken<List<MessageListEntity>>() {
                            }.getType());
                            // Page 1, as after a pull-to-refresh, replaces the adapter's rows; any
                            // later page is appended.
                            if (page == 1) {
                                messageListAdapter.getData().clear();
                                messageListAdapter.setNewData(list);
                            } else {
                                messageListAdapter.addData(list);
                            }
                            // Fewer than 10 rows means there is no further page. For example, a
                            // page of 7 ends load-more, while exactly 10 keeps it open, so a final
                            // full page costs one more request that returns fewer.
                            if (list.size() < 10) {
                                messageListAdapter.loadMoreEnd(false);
                                // The empty view only appears while the adapter's data is empty,
                                // so setting it after a short non-empty page does not hide rows.
                                messageListAdapter.setEmptyView(errorView);
                            } else {
                                messageListAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the pull-to-refresh spinner once the request finishes, whichever
                        // path started it.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 删除消息
     */
    private void deleteMessageApi(int messageId, final int position) {
        // Shown for the length of the delete request and dismissed in onCompleted.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The delete sends the user id as userid and the message id as id, unlike the list
        // request, which sends the user id as id.
        params.put("userid", UserHelper.getInstance().getloginEntity(mContext).getId());
        params.put("id", messageId + "");
        EasyHttp.post(Constants.API_JSONAPI_DELETEMESSAGE)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "删除消息失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (PhoneUtils.checkResponseFlag(getActivity(), s, TAG) != null) {
                            MToast.makeTextShort(getActivity(), "删除成功").show();
                            // Removes the row locally at the captured position instead of
                            // refetching the list.
                            messageListAdapter.remove(position);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }
                });
    }
}

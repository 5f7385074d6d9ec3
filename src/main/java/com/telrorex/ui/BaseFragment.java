/*
 * Abstract fragment base: onCreateView inflates the subclass layout, binds views, builds a
 * progress dialog, then calls initInjector and initViews. updateViews is deferred to lazyLoad,
 * which both onActivityCreated and setUserVisibleHint trigger, so loading waits until the view
 * exists and the fragment is marked visible. mIsMulti limits that load to once per view lifetime,
 * and onDestroyView resets it together with mRootView.
 */
package com.telrorex.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.utils.tiputils.MProgressDialog;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected MProgressDialog mMProgressDialog;
    protected boolean mIsMulti = false;
    private View mRootView;

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected abstract void initViews();

    protected abstract void updateViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        mMProgressDialog = new MProgressDialog.Builder(mContext).build();
        initInjector();
        initViews();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        // Runs only when the view exists, the hint is visible and no load has happened yet. For
        // example, MainActivity passes false to every unselected fragment, so those fragments wait
        // until their tab is shown.
        if (mRootView != null && getUserVisibleHint() && !mIsMulti) {
            updateViews();
            mIsMulti = true;
        }
    }

    /**
     * Empty by default; subclasses may override it to refresh.
     */
    public void reloadData() {
    }

    public TextView getToolbarTitle() {
        // Valid only between onCreateView and onDestroyView, while mRootView is set.
        return mRootView.findViewById(R.id.toolbar_title);
    }

    public TextView getSubTitle() {
        return mRootView.findViewById(R.id.toolbar_subtitle);
    }

    protected boolean checkLoginState() {
        if (UserHelper.getInstance().isLogined()) {
            return true;
        }
        startActivity(new Intent(mContext, LoginActivity.class).putExtra(Constants.TRANSMISSION_CONTENT_KEY, false));
        return false;
    }

    @Override
    public void onDestroyView() {
        mMProgressDialog.dismiss();
        mRootView = null;
        mIsMulti = false;
        super.onDestroyView();
    }
}

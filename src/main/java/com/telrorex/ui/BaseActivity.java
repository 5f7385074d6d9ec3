/*
 * Abstract screen base that fixes the setup order for subclasses. onCreate registers with
 * ActivityHelper, inflates attachLayoutRes, binds views, builds mMProgressDialog and wires an
 * optional toolbar back arrow, then runs initInjector, initViews and updateViews in that order.
 * onDestroy dismisses the dialog and unregisters the screen before platform teardown.
 */
package com.telrorex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.utils.ActivityHelper;
import com.telrorex.utils.tiputils.MProgressDialog;
import com.telrorex.utils.tiputils.MToast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected Toolbar mToolbar;
    protected MProgressDialog mMProgressDialog;
    protected MToast.Config toastConfig = new MToast.Config();

    protected abstract int attachLayoutRes();

    protected abstract void initInjector();

    protected abstract void initViews();

    protected abstract void updateViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        setContentView(attachLayoutRes());
        // This must come after setContentView, because the bindings are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mMProgressDialog = new MProgressDialog.Builder(this).build();
        mToolbar = findViewById(R.id.toolbar);
        // Layouts without R.id.toolbar give null here, so no back arrow is set.
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initInjector();
        initViews();
        updateViews();
    }

    public TextView getToolbarTitle() {
        // Looked up on every call; returns null if the layout has no toolbar_title view.
        return findViewById(R.id.toolbar_title);
    }

    public TextView getSubTitle() {
        return findViewById(R.id.toolbar_subtitle);
    }

    /**
     * Returns true when logged in. Otherwise it opens LoginActivity with the extra set to false
     * and returns false, so the caller can stop.
     */
    protected boolean checkLoginState() {
        if (UserHelper.getInstance().isLogined()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.TRANSMISSION_CONTENT_KEY, false));
        return false;
    }

    @Override
    protected void onDestroy() {
        mMProgressDialog.dismiss();
        ActivityHelper.getInstance().removeActivity(this);
        super.onDestroy();
    }
}

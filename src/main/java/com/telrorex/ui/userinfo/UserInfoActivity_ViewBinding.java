/*
 * Connects UserInfoActivity's BindView fields and its OnClick method to the views in the layout.
 * The constructor finds each id under a root view, fails with a message naming the field when a
 * view is missing or of the wrong type, and gives the four clickable rows listeners that forward
 * to onViewClicked. unbind reverses this by nulling the activity's fields and removing those
 * listeners, and may run only once.
 */
package com.telrorex.ui.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it as the check against a second call.
     */
    private UserInfoActivity target;

    /**
     * References to the four clickable rows, kept so unbind can detach their listeners.
     */
    private View viewRlImg;
    private View viewLlNickName;
    private View viewLlSex;
    private View viewLlBindPhone;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // When no root is given, the window's decor view is searched, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a CircleImageView; the quoted text names
        // the field in that message.
        target.circleImg = Utils.findRequiredViewAsType(source, R.id.circle_img, "field 'circleImg'", CircleImageView.class);
        // Clickable rows are found once and then cast, so the same View becomes both the field and
        // the listener host.
        view = Utils.findRequiredView(source, R.id.rl_img, "field 'rlImg' and method 'onViewClicked'");
        target.rlImg = Utils.castView(view, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
        viewRlImg = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // released, so rapid taps do not open duplicate dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_nick_name, "field 'llNickName' and method 'onViewClicked'");
        target.llNickName = Utils.castView(view, R.id.ll_nick_name, "field 'llNickName'", LinearLayout.class);
        viewLlNickName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        viewLlSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bind_phone, "field 'llBindPhone' and method 'onViewClicked'");
        target.llBindPhone = Utils.castView(view, R.id.ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
        viewLlBindPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgPhoneArrowsRight = Utils.findRequiredViewAsType(source, R.id.img_phone_arrows_right, "field 'imgPhoneArrowsRight'", ImageView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
        target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws here instead of failing later on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImg = null;
        target.rlImg = null;
        target.tvUserName = null;
        target.tvNickName = null;
        target.llNickName = null;
        target.tvSex = null;
        target.llSex = null;
        target.tvBindPhone = null;
        target.llBindPhone = null;
        target.imgPhoneArrowsRight = null;
        target.tvUserType = null;
        target.tvRegisterTime = null;

        // Removing the listeners stops the rows from calling onViewClicked on an activity whose
        // fields are now null.
        viewRlImg.setOnClickListener(null);
        viewRlImg = null;
        viewLlNickName.setOnClickListener(null);
        viewLlNickName = null;
        viewLlSex.setOnClickListener(null);
        viewLlSex = null;
        viewLlBindPhone.setOnClickListener(null);
        viewLlBindPhone = null;
    }
}

/*
 * Edits a nickname. The current value arrives in the "userInfoName" extra, and the toolbar
 * subtitle works as the save button. The trimmed name goes back to the caller with RESULT_OK.
 * While the user types, a TextWatcher calls check(), which weighs each character and cuts the text
 * once the total passes 20.
 */
package com.telrorex.ui.userinfo;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;

/**
 * 昵称
 */

public class UpdateUserNameActivity extends BaseActivity {

    @BindView(R.id.et_name_adress)
    MyEditText etName;
    private String userInfoName;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_user_name;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("昵称修改");
        getSubTitle().setText("保存");
        userInfoName = getIntent().getStringExtra("userInfoName");
        etName.setText(userInfoName);
        // Puts the caret at the end of the prefilled name.
        etName.setSelection(etName.getText().toString().length());
        etName.addTextChangedListener(new EditChangedListener());
    }

    @Override
    protected void updateViews() {

    }

    @OnClick(R.id.toolbar_subtitle)
    public void save(View view) {
        // Blank or whitespace-only names are refused with a toast, and the screen stays open.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            MToast.makeTextShort(this, "昵称不能为空", toastConfig).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("userInfoName", etName.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    //编辑框输入监听器
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including the edit made by check's own setText.
            check();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 判断字符长度，一个中文占了2个长度
     */
    private void check() {
        Editable editable = etName.getText();
        String text = editable.toString().trim();
//还记录EditText的光标位置
        int selEndIndex = Selection.getSelectionEnd(editable);

        int charsLengh = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
//1个中文实际占2个字符长度
            if (c >= ' ' && c <= 'z') {

                charsLengh += 1;
            } else {
                charsLengh += 2;
            }

            //如果大于20个字符提示
            if (charsLengh > 20) {
                //截断字符串
                String newStr = text.substring(0, i);
                // setText fires onTextChanged again, so check runs on the cut text; that text
                // weighs at most 20 and is left alone. The text set is the trimmed prefix, so any
                // leading or trailing spaces are also lost.
                etName.setText(newStr);
                editable = etName.getText();
                //新字符串长度
                int newLen = editable.length();
                //旧的光标位置超过了新字符串长度，则把新的光标放在字符串末尾
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //光标跳到指定位置
                Selection.setSelection(editable, selEndIndex);
                MToast.makeTextShort(this, "昵称不能超过10个汉字或20个字符", toastConfig).show();
                break;
            }
        }
    }

}

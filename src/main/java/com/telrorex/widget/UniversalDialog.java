/*
 * Wraps AlertDialog.Builder in a chained API whose buttons take View listeners. builder must be
 * called before the setters because it creates the AlertDialog.Builder they use. show then creates
 * and displays the dialog.
 */
package com.telrorex.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示对话框，点击按钮后自动关闭
 */

public class UniversalDialog {
    private Context context;
    private AlertDialog.Builder builder;

    public UniversalDialog(Context context) {
        this.context = context;
    }

    public UniversalDialog builder() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public UniversalDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public UniversalDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    public UniversalDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Turns the dialog callback into a View click by looking up the pressed button
                    // from its which code; a null listener does nothing.
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}

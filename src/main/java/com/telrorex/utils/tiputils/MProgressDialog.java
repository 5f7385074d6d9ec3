/*
 * A title-less dialog that shows only a spinning ProgressBar. By default a touch outside it does
 * not dismiss it. It is built through its Builder, which can also register a listener that is told
 * when the dialog closes.
 */
package com.telrorex.utils.tiputils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class MProgressDialog extends Dialog {
    private OnDialogDismissListener onDialogDismissListener;

    public interface OnDialogDismissListener {
        void dismiss();
    }

    public MProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls do nothing, so the listener fires once
        // for each time the dialog was visible.
        if (isShowing()) {
            super.dismiss();
            if (onDialogDismissListener != null) {
                onDialogDismissListener.dismiss();
            }
        }
    }

    /**
     * Builder creates the dialog up front and each setter changes it directly, so build returns
     * that same instance and no later copy is made.
     */
    public static class Builder {
        private final MProgressDialog dialog;

        public Builder(Context context) {
            dialog = new MProgressDialog(context);
        }

        public Builder isCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            dialog.onDialogDismissListener = listener;
            return this;
        }

        public MProgressDialog build() {
            return dialog;
        }
    }
}

/*
 * Binds message entities into list rows, showing the message text, time and type, and wires two
 * taps per row. Tapping the delete label passes the entity and its layout position to the delete
 * listener that the host registers through setOnItemDeleteListener. Tapping the content area opens
 * WebViewH5Activity with the message id as the "id" extra. A binding failure is caught and logged,
 * so one bad row does not stop the list.
 */
package com.telrorex.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.MessageListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.WebViewH5Activity;
import com.telrorex.utils.MyLog;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListEntity, BaseViewHolder> {

    public MessageListAdapter(int layoutResId, List<MessageListEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Null until setOnItemDeleteListener is called; delete taps are ignored while it is null.
     */
    private OnSetItemDeleteListener onSetItemDeleteListener;

    /**
     * The host implements this to act on a delete tap; the adapter itself does not remove the row.
     */
    public interface OnSetItemDeleteListener {
        void setOnDeleteListener(MessageListEntity entity, int position);
    }

    public void setOnItemDeleteListener(OnSetItemDeleteListener onSetItemDeleteListener) {
        this.onSetItemDeleteListener = onSetItemDeleteListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageListEntity item) {
        try {
            LinearLayout llContent = helper.getView(R.id.ll_content);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvType = helper.getView(R.id.tv_type);
            TextView tvDelete = helper.getView(R.id.tv_delete);

            tvTitle.setText(item.getMsg());
            tvTime.setText(item.getTime());
            tvType.setText(item.getType());
            // A new listener is set on every bind, so a recycled view always reports the item it
            // currently shows.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSetItemDeleteListener != null) {
                        // getLayoutPosition is read at click time rather than bind time, so it
                        // reflects moves made since the row was bound.
                        onSetItemDeleteListener.setOnDeleteListener(item, helper.getLayoutPosition());
                    }
                }
            });

            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewH5Activity.class);
                    intent.putExtra("id",item.getId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            MyLog.e("dev", "消息列表异常" + e.toString());
        }

    }

}

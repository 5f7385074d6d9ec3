/*
 * Shows question-and-answer rows from item_question_list, with the answer collapsed on bind and
 * the question header toggling it open or closed. The open or closed state lives only in the view,
 * so a row scrolled away and back comes back closed. Binding errors are logged.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.QuestionEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionEntity, BaseViewHolder> {

    public QuestionListAdapter(List<QuestionEntity> list) {
        super(R.layout.item_question_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionEntity entity) {
        try {
            RelativeLayout relQuestion = helper.getView(R.id.rel_question);
            TextView tvQuestion = helper.getView(R.id.tv_question);
            // Final so the click listener can capture it.
            final LinearLayout llAnswer = helper.getView(R.id.ll_answer);
            TextView tvAnswer = helper.getView(R.id.tv_answer);

            tvQuestion.setText(entity.getQuestion());
            tvAnswer.setText(entity.getAnswer());
            // Forcing GONE here keeps a recycled view from showing an answer left open for a
            // different question.
            llAnswer.setVisibility(View.GONE);

            relQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the view's current state; bind starts each row closed.
                    if (llAnswer.getVisibility() == View.GONE) {
                        llAnswer.setVisibility(View.VISIBLE);
                    } else {
                        llAnswer.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e("dev", "设置团队列表异常" + e.toString());
        }

    }
}

/*
 * Binds TopicGrid items as numbered circles: the zero-based position is shown plus one, and
 * selected picks the highlighted circle drawable.
 */
package com.weltedex.examcomponent.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.data.result.TopicGrid;

import java.util.List;

public class ExamTopicNumAdapter extends BaseQuickAdapter<TopicGrid, BaseViewHolder> {

    public ExamTopicNumAdapter(List<TopicGrid> data) {
        super(R.layout.item_exam_topic_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicGrid item) {
        // Position 0 shows as 1; concatenating the empty string turns the int into text.
        helper.setText(R.id.tv_name, (item.position + 1) + "");
        helper.setBackgroundRes(R.id.tv_name, item.selected ? R.drawable.ic_circle_selected : R.drawable.ic_circle);
    }

}

package com.weltedex.examcomponent.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedex.examcomponent.R;
import com.weltedex.examcomponent.data.MultipleExamItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamTopicAdapter extends BaseMultiItemQuickAdapter<MultipleExamItem, BaseViewHolder> {
    /**
     * Maps 1-based option numbers to letters A to H; any other number has no entry.
     */
    private static Map<Integer, String> names;

    static {
        names = new HashMap<Integer, String>();
        names.put(1, "A");
        names.put(2, "B");
        names.put(3, "C");
        names.put(4, "D");
        names.put(5, "E");
        names.put(6, "F");
        names.put(7, "G");
        names.put(8, "H");
    }

    /**
     * Prefixes the option text with its letter. For position 2 and "foo", the result is "B  foo".
     * An unmapped position gives the prefix "null", since String concatenation does not throw on a
     * null value.
     */
    public static String getName(int position, String value) {
        try {
            value = names.get(position) + "  " + value;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public ExamTopicAdapter(List<MultipleExamItem> data, Context context) {
        super(data);
        //1:单选 2:多选 3:主观题 4:判断
        addItemType(1, R.layout.item_exam_progress_type1);
        addItemType(2, R.layout.item_exam_progress_type2);
        addItemType(3, R.layout.item_exam_progress_type3);
        addItemType(4, R.layout.item_exam_progress_type4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultipleExamItem item) {
        switch (helper.getItemViewType()) {
            //单选
            case 1:
                //多选
            case 2:
                //判断
            case 4:
                // The adapter position is used as the option number, so the first option must sit
                // at position 1, which a header at 0 would give; without one, the letters shift by
                // one.
                helper.setText(R.id.tv_name, getName(helper.getAdapterPosition(), item.getExamTopic().answer));
                if (item.getExamTopic().selceted)
                    helper.setVisible(R.id.img_check, true);
                else
                    helper.setVisible(R.id.img_check, false);
                break;
            //主观题
            case 3:
                final EditText editText = helper.getView(R.id.et_name);

                // The watcher of the item this view was bound to before is removed first, so a
                // recycled view writes neither this text nor later typing into an earlier item.
                editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_name));
                // setText runs before this pass adds its watcher, so the text set here is not
                // copied back into the model by the new watcher.
                editText.setText(item.getExamTopic().content);

                // The view keeps the one watcher of the item it shows, in its tag.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The stored answer is trimmed, but the field still shows the untrimmed
                        // text.
                        String content = editText.getText().toString().trim();
                        item.getExamTopic().content = content;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                editText.addTextChangedListener(watcher);
                editText.setTag(R.id.et_name, watcher);


                break;
            default:
                break;
        }
    }

}

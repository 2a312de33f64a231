/*
 * Adapter for a picture list in which each path appears as an image and a null entry marks the
 * empty add-picture slot. In editable mode a picture loads from the InitHelper prefix plus its
 * path and shows a delete button; in read-only mode the path loads as given and no delete button
 * is shown. Deleting a picture changes the caller's list directly, adds a trailing null back when
 * the list drops below Constant.MAX_SELECT_NUM, and refreshes the list.
 */
package com.weltedex.dyap.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.dyap.Constant;
import com.weltedex.dyap.R;

import java.util.List;

public class ImgAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mPath;
    /**
     * Defaults to editable; only the three-argument constructor can turn it off.
     */
    private boolean isEnable = true;

    public ImgAdapter(Context context, List<String> path) {
        mContext = context;
        mPath = path;
    }

    public ImgAdapter(Context context, List<String> path, boolean enable) {
        mContext = context;
        mPath = path;
        isEnable = enable;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads mPath directly, is only called when
        // the count is above zero.
        if (mPath != null) {
            return mPath.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int i) {
        if (mPath != null) {
            return mPath.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Inflates the row and caches its four child views once, then recycled rows fetch them
        // back from the view tag.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_picture, viewGroup, false);
            holder.ll = view.findViewById(R.id.ll_no_data);
            holder.rl = view.findViewById(R.id.rl_main);
            holder.img = view.findViewById(R.id.img_pic);
            holder.imgDelete = view.findViewById(R.id.img_remove);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final String path = mPath.get(position);
        // rl is made visible on every bind and each branch below sets ll, img and imgDelete, so no
        // stale state survives recycling.
        holder.rl.setVisibility(View.VISIBLE);
        if (isEnable) {
            if (path != null) {
                holder.ll.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.imgDelete.setVisibility(View.VISIBLE);

                // The path is appended to the prefix, so for example a path of a.jpg loads the
                // prefix followed by a.jpg.
                Glide.with(mContext).asBitmap().load(InitHelper.getInit().getPicPrefix() + path).into(holder.img);
            } else {

                holder.ll.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.GONE);
            }
        } else {
            if (path != null) {
                holder.ll.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.imgDelete.setVisibility(View.GONE);
                // Read-only mode loads the stored path exactly, with no prefix added.
                Glide.with(mContext).asBitmap().load(path).into(holder.img);
            } else {
                holder.ll.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
                holder.imgDelete.setVisibility(View.GONE);
            }
        }
        // Attached to every row, including placeholders whose delete button is hidden; the
        // captured position stays valid because notifyDataSetChanged rebinds every row after a
        // removal.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPath.remove(position);

                // restore the trailing "add picture" placeholder when below the limit
                if (mPath.size() < Constant.MAX_SELECT_NUM && mPath.get(mPath.size() - 1) != null) {
                    // With a limit of 3, removing b from [a, b, c] leaves [a, c], whose size 2 is
                    // under 3 and whose last entry is non-null, so it becomes [a, c, null].
                    // Removing a from [a, b, null] leaves [b, null], which already ends in a
                    // placeholder and gets no second one.
                    mPath.add(mPath.size(), null);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Holds the inflated child views so that getView avoids repeating findViewById on recycled
     * rows.
     */
    class ViewHolder {
        LinearLayout ll;
        RelativeLayout rl;
        ImageView img;
        ImageView imgDelete;
    }
}

/*
 * BaseAdapter for an AdapterView of snapshot photos; each cell loads its photo from the prefix
 * plus snapUrl and shows the capture time. Views are reused through a ViewHolder stored as the
 * view tag, so each field set in getView has to be set again on every pass.
 */
package com.weltedex.studycomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedex.baselibrary.data.result.InitHelper;
import com.weltedex.baselibrary.image.ImageLoadProxy;
import com.weltedex.baselibrary.image.ImageLoader;
import com.weltedex.studycomponent.R;
import com.weltedex.studycomponent.data.result.SnapPhotoListResult;

import java.util.List;

public class StudyPictureAdapter extends BaseAdapter {

    private Context mContext;

    private List<SnapPhotoListResult.Photo> mPhotos;

    public StudyPictureAdapter(Context context, List<SnapPhotoListResult.Photo> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
        if (mPhotos != null) {
            return mPhotos.size();
        }
        return 0;
    }

    @Override
    public SnapPhotoListResult.Photo getItem(int position) {
        if (mPhotos != null) {
            return mPhotos.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // First use inflates item_picture and caches its two views in a holder set as the tag;
        // later calls reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, parent, false);

            holder.img = convertView.findViewById(R.id.img);
            holder.tv = convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads mPhotos directly; getCount keeps position inside range for a non-null list.
        SnapPhotoListResult.Photo photo = mPhotos.get(position);
        if (photo != null) {

            // The URL is the global picture prefix plus snapUrl; the gray color shows until the
            // image loads.
            ImageLoadProxy.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .imgView(holder.img)
                            .url(InitHelper.getInit().getPicPrefix() + photo.snapUrl)
                            .placeHolder(mContext.getResources().getColor(R.color.ui_config_color_gray_10))
                            .build());
            // With an empty date the label is cleared, so a recycled view drops its old text.
            if (!TextUtils.isEmpty(photo.createDate)) {
                try {
                    // Splitting on a space puts the first two parts on separate lines, so "A B"
                    // shows A above B and any parts after a second space are dropped. Text with no
                    // space makes split[1] throw, and the catch then shows the raw date.
                    String[] split = photo.createDate.split(" ");
                    String time = split[0] + "\n" + split[1];
                    holder.tv.setText(time);
                } catch (Exception e) {
                    holder.tv.setText(photo.createDate);
                    e.printStackTrace();
                }
            } else {
                holder.tv.setText("");
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView tv;
    }

}

/*
 * Looks up the image, title and ConstraintLayout views of a row once, when the holder is made, so
 * later binds reuse them. A field is null if the row layout lacks that id.
 */
package com.pelviro.who.viewed.ViewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviro.who.viewed.R;

public class AdvertismentRowViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_image;
    public TextView tv_title;
    public ConstraintLayout constraintLayout;

    public AdvertismentRowViewHolder(View itemView) {
        super(itemView);
        iv_image = itemView.findViewById(R.id.iv_image);
        tv_title = itemView.findViewById(R.id.tv_title);
        constraintLayout = itemView.findViewById(R.id.constraintLayout);
    }
}

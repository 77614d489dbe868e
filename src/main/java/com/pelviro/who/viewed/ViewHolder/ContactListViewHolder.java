/*
 * Holds the views of one contact row, looked up once per holder. The tests show that all three
 * lists use these ids. iv_showblur shows and constraintLayout hides while a visited or visitor row
 * stays blurred. adView shows only on native-ad rows.
 */
package com.pelviro.who.viewed.ViewHolder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pelviro.who.viewed.R;

public class ContactListViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_username, tv_contatnumber;
    public ImageView iv_userimage, iv_showblur;
    public ConstraintLayout constraintLayout;
    public NativeExpressAdView adView;

    public ContactListViewHolder(View itemView) {
        super(itemView);
        tv_username = itemView.findViewById(R.id.tv_username);
        tv_contatnumber = itemView.findViewById(R.id.tv_contatnumber);
        iv_userimage = itemView.findViewById(R.id.iv_userimage);
        iv_showblur = itemView.findViewById(R.id.iv_showblur);
        constraintLayout = itemView.findViewById(R.id.constraintLayout);
        adView = itemView.findViewById(R.id.adView);
    }
}

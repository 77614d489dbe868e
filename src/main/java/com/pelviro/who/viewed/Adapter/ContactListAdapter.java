/*
 * Lists contacts in a RecyclerView with name, number and photo, and gives some positions an ad
 * view type so a native ad is attached when their view is created. Tapping a row shows the
 * full-screen interstitial loaded in the constructor if it is ready. Otherwise it opens
 * ContactViewedActivity straight away with the row position and list tag 1. When a shown ad is
 * closed, its listener loads a fresh interstitial and then opens the same screen.
 */
package com.pelviro.who.viewed.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pelviro.who.viewed.Activity.ContactViewedActivity;
import com.pelviro.who.viewed.Global;
import com.pelviro.who.viewed.GlobalMethods;
import com.pelviro.who.viewed.Model.ContactModel;
import com.pelviro.who.viewed.R;
import com.pelviro.who.viewed.ViewHolder.ContactListViewHolder;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListViewHolder>{

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder only acts on AD_TYPE.
     */
    int AD_TYPE=2;
    int CONTENT_TYPE=1;

    //creating an variable and array list of contancts
    Context context;
    ArrayList<ContactModel> contactModelArrayList;
    /**
     * One interstitial is shared by every row and is replaced with a newly loaded one each time an
     * ad is closed.
     */
    InterstitialAd mInterstitialAd;

    public ContactListAdapter(Context context, ArrayList<ContactModel> contactModelArrayList) {
        this.context=context;
        this.contactModelArrayList=contactModelArrayList;

        //inutil for admob full screen
        mInterstitialAd= GlobalMethods.AddingAdmobInterstitial(context,mInterstitialAd);
    }

    @Override
    public ContactListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //passing view to view holder
        View itemview=LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_row,parent,false);

        // RecyclerView reuses views only within the same view type, so ad rows always get views
        // that went through this call, while their contact fields are still rebound in
        // onBindViewHolder.
        if(viewType==AD_TYPE){
            GlobalMethods.AddingAdmobNetive(context,itemview);
        }

        return new ContactListViewHolder(itemview);
    }

    //binding view by viewholder
    @Override
    public void onBindViewHolder(ContactListViewHolder holder, final int position) {

        final ContactModel contactModel=contactModelArrayList.get(position);

        //set values of contact
        holder.tv_username.setText(contactModel.getContactName());
        holder.tv_contatnumber.setText(contactModel.getContactNumber());

        // Only the value 1 uses the stored bitmap; any other value sets the default user image,
        // which also replaces a photo left on a recycled view.
        if(contactModel.getContactHasImage()==1){
            holder.iv_userimage.setImageBitmap(contactModel.getContact_Image());
        }
        else {
            holder.iv_userimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_userimage));
        }

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for intityinalAd Shofwn and go to perticular contact
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                else {
                    Intent i=new Intent(context,ContactViewedActivity.class);
                    // The id extra is the row's adapter position at bind time, not a contact
                    // identifier.
                    i.putExtra("id",position);

                    //passing viewID
                    i.putExtra("viewid",1);
                    context.startActivity(i);
                }

                //for only close button of full screen add
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {

                        //after ClosingFull screenAdd create new one for next time use
                        mInterstitialAd = GlobalMethods.AddingAdmobInterstitial(context,mInterstitialAd);

                        Intent i=new Intent(context,ContactViewedActivity.class);
                        i.putExtra("id",position);
                        i.putExtra("viewid",1);
                        context.startActivity(i);
                    }
                });
            }
        });


    }

    @Override
    public int getItemCount() {

        return contactModelArrayList.size();
    }

    /**
     * Positions 0 and 1 are never ad rows; after that, every multiple of
     * Global.NATIVEADD_POSITION_CONTACTLIST is. For an interval of 4, positions 4, 8 and 12 get
     * AD_TYPE, and position 0 stays content because of the position>1 test.
     */
    @Override
    public int getItemViewType(int position) {
        //rows at multiples of the native ad interval (after the first two) are ad rows
        if(position%Global.NATIVEADD_POSITION_CONTACTLIST==0&&position>1)
            return AD_TYPE;
        else
            return CONTENT_TYPE;
    }


}

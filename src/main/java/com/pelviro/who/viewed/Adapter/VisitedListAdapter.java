/*
 * Lists contacts in a RecyclerView, and while Global.IS_INAPP_PURCHASE_BOOLEAN is false it hides
 * most rows behind a blurred image and adds native ads to some of the rest. Tapping a visible row
 * follows the same interstitial-then-open path as the other contact lists, passing list tag 2 to
 * ContactViewedActivity. Tapping a blurred row runs CheckInAppPurchase, which sets up billing and
 * queries owned items. It then either sets the global flag or shows the purchase dialog. mHelper
 * is created again on each such tap and read back inside the query callback.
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
import com.pelviro.who.viewed.util.IabHelper;
import com.pelviro.who.viewed.util.IabResult;
import com.pelviro.who.viewed.util.Inventory;

import java.util.ArrayList;

public class VisitedListAdapter extends RecyclerView.Adapter<ContactListViewHolder> {

    //adding in app object and purchase listiner
    IabHelper mHelper;

    int AD_TYPE=2;
    int CONTENT_TYPE=1;

    //creating an variable and array list of contancts
    Context context;
    ArrayList<ContactModel> contactModelArrayList;
    /**
     * The interstitial is loaded in the constructor, shared by all rows and replaced after each
     * close.
     */
    InterstitialAd mInterstitialAd;

    public VisitedListAdapter(Context context, ArrayList<ContactModel> contactModelArrayList) {
        this.context=context;
        this.contactModelArrayList=contactModelArrayList;

        //inutil for admob full screen
        mInterstitialAd= GlobalMethods.AddingAdmobInterstitial(context,mInterstitialAd);
    }

    @Override
    public ContactListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //passing view to view holder
        View itemview=LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_row,parent,false);

        return new ContactListViewHolder(itemview);
    }

    //binding view by viewholder
    @Override
    public void onBindViewHolder(final ContactListViewHolder holder, final int position) {

        final ContactModel contactModel=contactModelArrayList.get(position);

        //set values of contact
        holder.tv_username.setText(contactModel.getContactName());
        holder.tv_contatnumber.setText(contactModel.getContactNumber());

        //add add based on condition
        if(!Global.IS_INAPP_PURCHASE_BOOLEAN){
            // This whole block is skipped once the global flag is true, so no visibility is set
            // here in that case. Otherwise it blurs two of every three rows after the first three.
            // Positions 3 and 4 match (3%3==0, (4-1)%3==0) and 5 does not; then 6 and 7 match, and
            // so on. Rows 0, 1 and 2 always stay visible.
            if((position%3==0||(position-1)%3==0)&&position>1){

                //if user not purachsed the app
                holder.constraintLayout.setVisibility(View.GONE);
                holder.iv_showblur.setVisibility(View.VISIBLE);
                // Blurred rows hide both the content and the ad view, so only the blur image takes
                // space.
                holder.adView.setVisibility(View.GONE);
            }
            else
            {

                //if user not purachsed the app
                holder.constraintLayout.setVisibility(View.VISIBLE);
                holder.iv_showblur.setVisibility(View.GONE);
                // Among visible rows, only positions 5, 8, 11 and so on pass this test, so those
                // get a native ad, and rows 0, 1 and 2 hide the ad view.
                if(position!=0&&position!=1&&position!=2) {
                    //adding native ad after the first 3 rows
                    GlobalMethods.AddingAdmobNetive(context,holder.itemView);
                }
                else {

                    //for not to show large gap in admob net ive for no add set gone
                    holder.adView.setVisibility(View.GONE);
                }
            }
        }


        //set values of contact
        if(contactModel.getContactHasImage()==1){
            holder.iv_userimage.setImageBitmap(contactModel.getContact_Image());
        }
        else {
            // Any flag value other than 1 falls back to the default image, which also replaces a
            // photo left on a recycled view.
            holder.iv_userimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_userimage));
        }

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for intityinalAd Shofwn and go to perticular contact
                if(mInterstitialAd.isLoaded()){
                    // A ready interstitial is shown and the contact opens from onAdClosed;
                    // otherwise the contact opens immediately.
                    mInterstitialAd.show();
                }
                else {
                    Intent i=new Intent(context,ContactViewedActivity.class);
                    i.putExtra("id",position);

                    //passing viewID
                    i.putExtra("viewid",2);
                    context.startActivity(i);
                }

                //for only close button of full screen add
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {

                        //after ClosingFull screenAdd create new one for next time use
                        mInterstitialAd = GlobalMethods.AddingAdmobInterstitial(context,mInterstitialAd);

                        Intent i=new Intent(context,ContactViewedActivity.class);
                        i.putExtra("id",position);
                        i.putExtra("viewid",2);
                        context.startActivity(i);
                    }
                });
            }
        });

        //checking in app purchase on click of blurred item
        holder.iv_showblur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blurred rows reach this path, since the blur image is the only visible part
                // of such a row.
                CheckInAppPurchase();
            }
        });


    }

    @Override
    public int getItemCount() {

        return contactModelArrayList.size();
    }



    /**
     * Works only while the purchase flag is false, and with no connection it shows the network
     * error instead. Billing setup and the inventory query are both asynchronous, so the flag
     * changes only after both callbacks succeed. Rows already bound read the new value only when
     * they are bound again.
     */
    private void CheckInAppPurchase(){

        if(!Global.IS_INAPP_PURCHASE_BOOLEAN){
            //check network connection
            if(GlobalMethods.isConnectingToInternet(context)){

                //creating instance of IabHelper
                mHelper=new IabHelper(context, Global.base64EncodedPublicKey);
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        // A setup failure is only logged, and nothing is shown to the user.
                        if (result.isSuccess()) {

                            IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
                                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                    // A failed query returns without any message, leaving the flag
                                    // false.
                                    if (result.isFailure()) {
                                        return;
                                    }
                                    else {
                                        try {

                                            // Owning Global.ITEM_SKU_1 sets the shared flag that
                                            // every list adapter reads, and not owning it opens
                                            // the purchase dialog with this helper.
                                            if (inventory.hasPurchase(Global.ITEM_SKU_1)) {
                                                Global.IS_INAPP_PURCHASE_BOOLEAN=true;

                                            } else {
                                                GlobalMethods.PurchaseCustomDialog(context,mHelper);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            };
                            try{
                                // Throws IabAsyncInProgressException if another async operation is
                                // already running on this helper; that case is only logged.
                                mHelper.queryInventoryAsync(mQueryFinishedListener);
                            }catch (IabHelper.IabAsyncInProgressException e){
                                GlobalMethods.Loge("in app dialog",e.getMessage());
                            }

                        } else {
                            // Oh noes, there was a problem.
                            GlobalMethods.Loge("in app dialog","In-app Billing is set not OK");
                        }
                    }
                });
            }
            else {
                // The same network error string is passed to GlobalMethods.Log as both of its text
                // arguments.
                GlobalMethods.Log(context,context.getResources().getString(R.string.network_connectivity_error),context.getResources().getString(R.string.network_connectivity_error));
            }


        }

    }
}

/*
 * Lists contacts in a RecyclerView, and while Global.IS_INAPP_PURCHASE_BOOLEAN is false it blurs
 * most rows and places native ads on some visible ones. Tapping a visible row shows the shared
 * interstitial if it is ready, and otherwise opens ContactViewedActivity with the row position and
 * list tag 3. Closing a shown ad reloads the interstitial and opens that screen. Tapping a blurred
 * row starts CheckInAppPurchase, whose billing setup and inventory query run asynchronously. On
 * success it either sets the global flag or opens the purchase dialog through the mHelper created
 * for that tap.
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

public class VisitorListAdapter extends RecyclerView.Adapter<ContactListViewHolder> {

    //view types
    int AD_TYPE=2;
    /**
     * Declared view-type codes; every row here is inflated from the same contact row layout.
     */
    int CONTENT_TYPE=1;

    //crating context and array list
    Context context;
    /**
     * Stored as given and read by position, so its order decides which contact each tap opens.
     */
    ArrayList<ContactModel> contactModelArrayList;

    //full screen ad
    InterstitialAd mInterstitialAd;

    //adding in app object and purchase listiner
    IabHelper mHelper;



    /**
     * The interstitial starts loading here, so an ad may already be ready by the first tap.
     */
    public VisitorListAdapter(Context context, ArrayList<ContactModel> contactModelArrayList) {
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

    @Override
    public void onBindViewHolder(final ContactListViewHolder holder, final int position) {

        final ContactModel contactModel=contactModelArrayList.get(position);

        //setting names and contatct
        holder.tv_username.setText(contactModel.getContactName());
        holder.tv_contatnumber.setText(contactModel.getContactNumber());

        //add add based on condition
        if(!Global.IS_INAPP_PURCHASE_BOOLEAN){
            // The block only runs while the purchase flag is false; once it is true, visibility is
            // not touched here. For positions above 1, those where position or position-1 is
            // divisible by 3 are blurred. That means 3, 4, 6, 7, 9, 10 and so on, while 0, 1, 2, 5
            // and 8 stay visible.
            if((position%3==0||(position-1)%3==0)&&position>1){

                //if user not purachsed the app
                holder.constraintLayout.setVisibility(View.GONE);
                holder.iv_showblur.setVisibility(View.VISIBLE);
                // Hiding the ad view as well leaves only the blur image in a blurred row.
                holder.adView.setVisibility(View.GONE);
            }
            else
            {

                //if user not purachsed the app
                holder.constraintLayout.setVisibility(View.VISIBLE);
                holder.iv_showblur.setVisibility(View.GONE);
                // Visible rows past position 2 are 5, 8, 11 and so on, and each of these gets a
                // native ad; the first three rows hide the ad view instead.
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

        // Only the value 1 uses the stored bitmap, and any other value falls back to the default
        // image.
        if(contactModel.getContactHasImage()==1){
            holder.iv_userimage.setImageBitmap(contactModel.getContact_Image());
        }
        else {
            holder.iv_userimage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_default_userimage));
        }

        //for click on item click
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check for intityinalAd Shofwn and go to perticular contact
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
                else {
                    Intent i=new Intent(context,ContactViewedActivity.class);
                    i.putExtra("id",position);

                    //passing viewID
                    i.putExtra("viewid",3);
                    context.startActivity(i);
                }

                //for only close button of full screen add
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {

                        //after ClosingFull screenAdd create new one for next time use
                        mInterstitialAd = GlobalMethods.AddingAdmobInterstitial(context,mInterstitialAd);

                        Intent i=new Intent(context,ContactViewedActivity.class);
                        i.putExtra("id",position);
                        i.putExtra("viewid",3);
                        context.startActivity(i);
                    }
                });
            }
        });

        //checking in app purchase on click of blurred item
        holder.iv_showblur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blurred rows show this image, so only they trigger the purchase check.
                CheckInAppPurchase();
            }
        });


    }

    @Override
    public int getItemCount() {

        return contactModelArrayList.size();
    }



    /**
     * Does nothing once the flag is true, and without a connection it only reports the network
     * error. A new IabHelper is built from Global.base64EncodedPublicKey on each call. The flag
     * changes only after setup and the inventory query both succeed.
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
                        // When setup fails, the failure is only logged.
                        if (result.isSuccess()) {

                            IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
                                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                    // A failed query returns without a message, leaving the flag
                                    // false.
                                    if (result.isFailure()) {
                                        return;
                                    }
                                    else {
                                        try {

                                            // Owning Global.ITEM_SKU_1 sets the global flag, which
                                            // later binds in every list adapter read; otherwise
                                            // the purchase dialog opens with this helper.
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
                                // If another async operation is still running on this helper, the
                                // exception is only logged.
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
                // The network error string is passed twice, as both text arguments of
                // GlobalMethods.Log.
                GlobalMethods.Log(context,context.getResources().getString(R.string.network_connectivity_error),context.getResources().getString(R.string.network_connectivity_error));
            }


        }

    }
}

/*
 * Fills a RecyclerView with promoted apps: each CustamAddModel row shows its icon, loaded by
 * Picasso and fitted to the image view, and its app name. Tapping a row asks the store app to open
 * that app's page by package name. The list passed to the constructor is stored as given, so its
 * size and order are what the view shows.
 */
package com.pelviro.who.viewed.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelviro.who.viewed.Model.CustamAddModel;
import com.pelviro.who.viewed.R;
import com.pelviro.who.viewed.ViewHolder.AdvertismentRowViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdvertismentRowAdapter extends RecyclerView.Adapter<AdvertismentRowViewHolder> {


    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so it must be non-null
     * before the adapter is attached.
     */
    ArrayList<CustamAddModel> custamAddModelArrayList;
    Context context;

    public AdvertismentRowAdapter(Context context, ArrayList<CustamAddModel> custamAddModelArrayList) {
        this.custamAddModelArrayList = custamAddModelArrayList;
        this.context = context;
    }

    //view holder oncreat
    @Override
    public AdvertismentRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.advertisment_row,parent,false);

        return new AdvertismentRowViewHolder(itemview);
    }

    //on bind view cheolder
    @Override
    public void onBindViewHolder(AdvertismentRowViewHolder holder, int position) {

        final CustamAddModel custamAddModel=custamAddModelArrayList.get(position);

        //setting custam add
        Picasso.with(context).load(custamAddModel.getIcon()).fit().into(holder.iv_image);
        holder.tv_title.setText(custamAddModel.getAppname());

        //on item click
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + custamAddModel.getPackagename());

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
               try{
                   context.startActivity(goToMarket);
               }
                catch(ActivityNotFoundException exception){
                   // Reached when no installed app accepts market: links, so the tap shows a long
                   // toast instead of ending in an uncaught exception.
                   Toast.makeText(context,"Couldn't launch play store",Toast.LENGTH_LONG).show();
               }
            }
        });
    }

    //method for getting item count
    @Override
    public int getItemCount() {
        return custamAddModelArrayList.size();
    }
}

/*
 * Shows one contact's name, number and photo, taken from one of three shared lists in Global, and
 * offers call, SMS, map and messaging-app actions for that number. onCreate builds the screen only
 * when a network connection is present: it sets the toolbar, then Iniliazation binds views, picks
 * the contact from the intent extras, wires the click listeners and starts preparedata.
 * preparedata fetches a list of promoted apps with Volley and fills the RecyclerView adapter from
 * its JSON. The action buttons read the number back from tv_number, so that text view is the
 * shared source for the call, SMS and messaging intents. The map button may first show an
 * interstitial ad that onResume prepares.
 */
package com.pelviro.who.viewed.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.pelviro.who.viewed.Adapter.AdvertismentRowAdapter;
import com.pelviro.who.viewed.Global;
import com.pelviro.who.viewed.GlobalMethods;
import com.pelviro.who.viewed.Model.ContactModel;
import com.pelviro.who.viewed.Model.CustamAddModel;
import com.pelviro.who.viewed.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactViewedActivity extends AppCompatActivity implements View.OnClickListener {
    TextView  tv_number;
    ImageView iv_header,iv_whatsapp,iv_map,iv_message,iv_call;
    Context context;
    RecyclerView rv;
    ProgressDialog progressDialog;
    RequestQueue queue;
    ArrayList<CustamAddModel> custamAddModelArrayList;
    AdvertismentRowAdapter advertismentRowAdapter;
    private Toolbar toolbar;
    /**
     * Replaced on every onResume and read in onClick; since onResume follows onCreate, it is set
     * before any button can be tapped.
     */
    InterstitialAd mInterstitialAd;


    @Override
    protected void onResume() {
        super.onResume();
        // The current ad object is passed in and the field takes whatever GlobalMethods returns.
        mInterstitialAd = GlobalMethods.AddingAdmobInterstitial(this, mInterstitialAd);

    }
    @Override
    protected void onDestroy() {
        // The queue is created only when the screen opened online.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, no layout is set and Iniliazation never runs, so the views, queue and
        // adapter stay unassigned.
        if (GlobalMethods.isConnectingToInternet(ContactViewedActivity.this)) {
            setContentView(R.layout.activity_contact_viewed);
            context=this;
            GlobalMethods.AddingAdmobNetive(context);
            setToolbar();
            Iniliazation();
        } else {
            GlobalMethods.Log(this, getResources().getString(R.string.network_connectivity_error), getResources().getString(R.string.network_connectivity_error));
        }

    }
    private void setToolbar(){
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void Iniliazation() {

        ContactModel contactModel=new ContactModel();
        iv_header=findViewById(R.id.header);
        tv_number=findViewById(R.id.tv_number_contviewedactvy);
        iv_whatsapp=findViewById(R.id.iv_whatsapp_contviewedactvy);
        iv_map=findViewById(R.id.iv_map_contviewedactvy);
        iv_message=findViewById(R.id.iv_message_contviewedactvy);
        iv_call=findViewById(R.id.iv_call_contviewedactvy);
        rv=findViewById(R.id.rv_customad);




        // The "viewid" extra picks the source list and "id" is the index into it. For example,
        // viewid 2 and id 4 read Global.visitedrcontactModelArrayList.get(4). When viewid is
        // absent, the first read returns its default of 1, so the first list is used.
        if(getIntent().hasExtra("id")){
            if(getIntent().getIntExtra("viewid",1)==1){
                contactModel=Global.contactModelArrayList.get(getIntent().getIntExtra("id", 1));
            }else if(getIntent().getIntExtra("viewid",2)==2){
                contactModel=Global.visitedrcontactModelArrayList.get(getIntent().getIntExtra("id",1));
            }else if(getIntent().getIntExtra("viewid",2)==3){
                contactModel=Global.visitorcontactModelArrayList.get(getIntent().getIntExtra("id",1));
            }

            // contactModel starts as a new empty model, so it stays that empty model when viewid
            // is none of 1, 2 or 3.
            if(contactModel!=null){
                getSupportActionBar().setTitle(contactModel.getContactName());
                tv_number.setText(contactModel.getContactNumber());
                // The bitmap is set only when the model flags an image with 1; otherwise the
                // header keeps its layout image.
                if(contactModel.getContactHasImage()==1){
                    iv_header.setImageBitmap(contactModel.getContact_Image());
                }
            }
        }
        custamAddModelArrayList= new ArrayList<>();

        // Must be created before preparedata, which adds its request to this queue.
        queue = Volley.newRequestQueue(this);
        progressDialog= GlobalMethods.Processbardisplay(this);
        // The adapter holds the same list object that preparedata later fills, so
        // notifyDataSetChanged is enough to show new rows.
        advertismentRowAdapter=new AdvertismentRowAdapter(this, custamAddModelArrayList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(advertismentRowAdapter);
        rv.setOnClickListener(this);
        iv_whatsapp.setOnClickListener(this);
        iv_map.setOnClickListener(this);
        iv_call.setOnClickListener(this);
        iv_message.setOnClickListener(this);


        preparedata();


    }
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action is blocked while offline, including call and SMS, which show the same
        // connectivity message instead.
        if (GlobalMethods.isConnectingToInternet(ContactViewedActivity.this)) {
            switch (v.getId()) {
                case R.id.iv_call_contviewedactvy:
                    // On Android 6.0 and later each tap asks for CALL_PHONE with request code 1,
                    // and the call is placed from onRequestPermissionsResult once the permission
                    // is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ActivityCompat.requestPermissions(this,new String[] { Manifest.permission.CALL_PHONE },
                                1);
                    }else{
                        CallIntent();
                    }


                    break;
                case R.id.iv_message_contviewedactvy:
                    SmsSend();
                    break;
                case R.id.iv_map_contviewedactvy:
                    // If an ad is ready it is shown and the map opens from the listener set below
                    // when the ad closes. Otherwise the map opens at once. The listener is
                    // attached after show(), which still works because onAdClosed fires later.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {

                        Intent mapIntent = new Intent(ContactViewedActivity.this, MapActivity.class);
                        // The contact name is passed to MapActivity only for contacts from the
                        // first list (viewid 1); other sources open the map with no name.
                        if(getIntent().getIntExtra("viewid",1)==1){

                            ContactModel contactModel=Global.contactModelArrayList.get(getIntent().getIntExtra("id",1));
                            if(contactModel!=null){
                                mapIntent.putExtra(Global.CONTACT_NAME,contactModel.getContactName());
                            }
                        }
                        startActivity(mapIntent);
                    }
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent mapIntent = new Intent(ContactViewedActivity.this, MapActivity.class);
                            if(getIntent().getIntExtra("viewid",1)==1){

                                ContactModel contactModel=Global.contactModelArrayList.get(getIntent().getIntExtra("id",1));
                                if(contactModel!=null){
                                    mapIntent.putExtra(Global.CONTACT_NAME,contactModel.getContactName());
                                }
                            }
                            startActivity(mapIntent);
                        }
                    });
                    break;
                case R.id.iv_whatsapp_contviewedactvy:
                    WhatsAppRedirect();
                    break;

                default:
                    break;
            }
        } else {
            GlobalMethods.Log(this, getResources().getString(R.string.network_connectivity_error), getResources().getString(R.string.network_connectivity_error));
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the CALL_PHONE request made in onClick.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CallIntent();
                } else {
                    Toast.makeText(ContactViewedActivity.this, "Permission denied to call contacts", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    private void CallIntent(){
        // Dials whatever text tv_number holds. ACTION_CALL places the call directly rather than
        // opening the dialer, which is why the CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", tv_number.getText().toString(), null));
        try
        {
            startActivity(intent);
        }
        catch(ActivityNotFoundException ex)
        {
            Toast.makeText(context, "Could not find an activity to place the call.", Toast.LENGTH_SHORT).show();
        }

    }
    private void WhatsAppRedirect() {
        // The smsto: URI, limited to the package set below, opens a chat with the number in that
        // app.
        Uri uri = Uri.parse("smsto:"+tv_number.getText().toString());

        Intent i = new Intent(Intent.ACTION_SENDTO, uri);

        i.setPackage("com.whatsapp");

        // The chooser is given an empty title.
        startActivity(Intent.createChooser(i, ""));
    }
    private void SmsSend(){
        // ACTION_VIEW with an sms: URI opens the messaging app with the number filled in; nothing
        // is sent automatically.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",tv_number.getText().toString(),null)));

    }

    /**
     * The network check is repeated here because this method is public and may be called apart
     * from onCreate.
     */
    public void preparedata() {
        if (GlobalMethods.isConnectingToInternet(this)) {

            // Every path below dismisses the dialog: success, bad JSON and network error.
            progressDialog.show();
            final StringRequest stringRequest = new StringRequest(Request.Method.GET, Global.GET_ADD_API, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObj = new JSONObject(response);
                        Log.e("jsopnObj", "" + jsonObj.toString());
                        // A status of 1 means the "apps" array is present; any other status shows
                        // the server's "message" text as a toast.
                        if (jsonObj.getInt("status") == 1) {
                            JSONArray apps_array=jsonObj.getJSONArray("apps");
                            if(apps_array.length()>=0){
                                // Each entry must have icon, appname and pkgname strings; a
                                // missing key throws JSONException, and entries parsed before it
                                // stay in the list. Entries are appended without clearing the
                                // list, so every call adds its rows to the ones already there.
                                for (int i = 0; i < apps_array.length(); i++) {
                                    JSONObject json_ads = apps_array.getJSONObject(i);
                                    CustamAddModel custamAddModel=new CustamAddModel();
                                    custamAddModel.setIcon(json_ads.getString("icon"));
                                    custamAddModel.setAppname(json_ads.getString("appname"));
                                    custamAddModel.setPackagename(json_ads.getString("pkgname"));
                                    custamAddModelArrayList.add(custamAddModel);
                                }
                            }

                        }else {
                            Toast.makeText(ContactViewedActivity.this,jsonObj.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both status branches, so the list is refreshed even when the
                        // server reports failure.
                        advertismentRowAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("error", e.getMessage());
                        progressDialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The message may be null, so it is joined to an empty string before logging.
                    Log.e("error", "" + error.getMessage());
                    progressDialog.dismiss();
                }
            });
            // Turning off the cache makes each call fetch a fresh list instead of reusing Volley's
            // stored response.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        } else {
            Toast.makeText(this, getResources().getString(R.string.network_connectivity_error), Toast.LENGTH_SHORT).show();
        }



    }
}

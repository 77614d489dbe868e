/*
 * Fills the three shared contact lists in Global from the phone's contacts and shows one of them
 * in a single RecyclerView. onCreate loads at once when READ_CONTACTS is already held or the
 * device predates runtime permissions. Otherwise it requests the permission with code 1, and
 * onRequestPermissionsResult turns the answer into a load or a toast. The options menu only swaps
 * the adapter over the same view and retitles the toolbar. Choosing visited or visitor before any
 * load shows whatever those static lists last held.
 */
package com.pelviro.who.viewed.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelviro.who.viewed.Adapter.ContactListAdapter;
import com.pelviro.who.viewed.Adapter.VisitedListAdapter;
import com.pelviro.who.viewed.Adapter.VisitorListAdapter;
import com.pelviro.who.viewed.Global;
import com.pelviro.who.viewed.Model.ContactModel;
import com.pelviro.who.viewed.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Start screen: loads the phone's contacts into the Global lists and shows the contact, visited
 * or visitor list.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView rv;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rv = findViewById(R.id.rv_contacts);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Runtime permissions exist only from API 23 (M). Below that, the install-time grant is
        // enough, so the contacts load directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            LoadContacts();
        } else {
            // Request code 1 is what onRequestPermissionsResult matches. Until a grant arrives,
            // the list has no adapter.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, which means the request was interrupted, counts as a
            // denial, so nothing is loaded.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LoadContacts();
            } else {
                Toast.makeText(this, getResources().getString(R.string.contacts_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //reads the phone rows of the contacts; visited and visitors are shuffled copies of them
    private void LoadContacts() {
        // Clearing first makes a second load replace the list rather than append to it.
        Global.contactModelArrayList.clear();
        // The Phone data table has one row per phone number, so a contact with two numbers becomes
        // two ContactModel entries. The projection order fixes the indexes 0, 1 and 2 read below.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI}, null, null, null);
        // A null cursor leaves the main list empty, and the visited and visitor copies below then
        // end up empty too.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactModel contactModel = new ContactModel();
                contactModel.setContactName(cursor.getString(0));
                contactModel.setContactNumber(cursor.getString(1));
                // PHOTO_URI may be null. readPhoto returns null for that or for an unreadable
                // photo, and the has-image flag follows from its result.
                Bitmap photo = readPhoto(cursor.getString(2));
                contactModel.setContactHasImage(photo != null ? 1 : 0);
                contactModel.setContact_Image(photo);
                Global.contactModelArrayList.add(contactModel);
            }
            cursor.close();
        }
        // Both lists hold the same ContactModel objects as the main list, each in its own random
        // order, so one position names a different contact in each list.
        Global.visitedrcontactModelArrayList.clear();
        Global.visitedrcontactModelArrayList.addAll(Global.contactModelArrayList);
        Collections.shuffle(Global.visitedrcontactModelArrayList);
        Global.visitorcontactModelArrayList.clear();
        Global.visitorcontactModelArrayList.addAll(Global.contactModelArrayList);
        Collections.shuffle(Global.visitorcontactModelArrayList);
        // Setting the adapter here, not in onCreate, keeps the list without an adapter while
        // permission is pending or denied.
        rv.setAdapter(new ContactListAdapter(this, Global.contactModelArrayList));
    }

    /**
     * Returns null for a missing URI or when opening the stream throws IOException. Otherwise it
     * returns the decoder's result, which is itself null when the bytes are not an image.
     */
    private Bitmap readPhoto(String photoUri) {
        if (photoUri == null) {
            return null;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(Uri.parse(photoUri));
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the three list choices reach the title update after the switch. Settings and
        // unknown items return early.
        switch (item.getItemId()) {
            case R.id.menu_contacts:
                rv.setAdapter(new ContactListAdapter(this, Global.contactModelArrayList));
                break;
            case R.id.menu_visited:
                rv.setAdapter(new VisitedListAdapter(this, Global.visitedrcontactModelArrayList));
                break;
            case R.id.menu_visitors:
                rv.setAdapter(new VisitorListAdapter(this, Global.visitorcontactModelArrayList));
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettignPreferenceAcivitiy.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        getSupportActionBar().setTitle(item.getTitle());
        return true;
    }
}

/*
 * Robolectric tests of MainActivity and its three list adapters, run on a tall h2000dp screen so
 * all nine rows get laid out and findViewHolderForAdapterPosition finds each one. setUp installs
 * the contacts provider and writes an 8x8 PNG to the cache. It inserts nine phone rows, only the
 * first with a photo URI, and resets the purchase flag, since Global statics outlive each test.
 * start builds and resumes the activity, then idles the main looper. Tests grant READ_CONTACTS
 * before start when contacts should load at once.
 */
package com.pelviro.who.viewed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.pelviro.who.viewed.Activity.ContactViewedActivity;
import com.pelviro.who.viewed.Activity.MainActivity;
import com.pelviro.who.viewed.Activity.SettignPreferenceAcivitiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Another test sets this static flag to true, so it is reset before each test.
        Global.IS_INAPP_PURCHASE_BOOLEAN = false;
        // Registers a working contacts provider under the contacts authority so MainActivity's
        // query reads the rows inserted below.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Row 0 gets the photo URI and rows 1 to 8 get none, so both image paths are covered.
        for (int i = 0; i < 9; i++) {
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, "Name " + i);
            values.put(Phone.NUMBER, "+49" + i);
            values.put(Phone.PHOTO_URI, i == 0 ? Uri.fromFile(photo).toString() : null);
            app.getContentResolver().insert(Phone.CONTENT_URI, values);
        }
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(MainActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_contacts);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Picking a menu item swaps the adapter; idling lets the new rows bind before they are read.
     */
    static void showList(MainActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheContactsWithTheirPicturesAndNativeAdRows() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        // Each of the nine phone rows becomes one contact. The other lists hold the same objects
        // shuffled, so only size and membership are checked, not order.
        assertEquals(9, Global.contactModelArrayList.size());
        assertEquals(9, Global.visitedrcontactModelArrayList.size());
        assertTrue(Global.visitorcontactModelArrayList.containsAll(Global.contactModelArrayList));
        for (int i = 0; i < 9; i++) {
            View row = row(activity, i);
            assertEquals("Name " + i, text(row, R.id.tv_username));
            assertEquals("+49" + i, text(row, R.id.tv_contatnumber));
            // Ad rows are positions above 1 that are multiples of NATIVEADD_POSITION_CONTACTLIST.
            // With 5 and nine rows, only row 5 shows its ad view.
            boolean adRow = i > 1 && i % Global.NATIVEADD_POSITION_CONTACTLIST == 0;
            assertEquals("row " + i, adRow ? View.VISIBLE : View.GONE, row.findViewById(R.id.adView).getVisibility());
        }
        ImageView withPhoto = row(activity, 0).findViewById(R.id.iv_userimage);
        // Row 0 must show the very bitmap decoded from the photo file, and row 1 the default image
        // resource.
        assertSame(Global.contactModelArrayList.get(0).getContact_Image(), ((BitmapDrawable) withPhoto.getDrawable()).getBitmap());
        ImageView withoutPhoto = row(activity, 1).findViewById(R.id.iv_userimage);
        assertEquals(R.drawable.ic_default_userimage, shadowOf(withoutPhoto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void asksForTheContactsAndLoadsOnlyWhenGranted() {
        // Cleared so that contacts left by an earlier test can't upset the empty check below.
        Global.contactModelArrayList.clear();
        // Without a grant, start requests the permission instead of loading.
        MainActivity activity = start();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] permissions = {Manifest.permission.READ_CONTACTS};

        // A denial toasts and leaves both the list and the adapter empty. The grant that follows
        // loads all nine contacts.
        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.contacts_permission_denied), ShadowToast.getTextOfLatestToast());
        assertTrue(Global.contactModelArrayList.isEmpty());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_contacts)).getAdapter());

        activity.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(9, Global.contactModelArrayList.size());
    }

    @Test
    public void tappingAContactOpensItAfterTheAd() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        // Row 4 is a plain row; after the idle its tap must have started ContactViewedActivity
        // with id 4 and viewid 1.
        row(activity, 4).findViewById(R.id.constraintLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactViewedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", -1));
        assertEquals(1, intent.getIntExtra("viewid", -1));
    }

    @Test
    public void visitedAndVisitorListsBlurRowsUntilPaidAndOpenShownRows() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        int[] menus = {R.id.menu_visited, R.id.menu_visitors};
        for (int list = 0; list < 2; list++) {
            showList(activity, menus[list]);
            for (int i = 0; i < 9; i++) {
                // While unpaid, rows 3, 4, 6 and 7 of both lists are blurred. On those rows the
                // blur image shows and the row container hides.
                boolean blurred = i == 3 || i == 4 || i == 6 || i == 7;
                View row = row(activity, i);
                assertEquals("row " + i, blurred ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_showblur).getVisibility());
                assertEquals("row " + i, blurred ? View.GONE : View.VISIBLE, row.findViewById(R.id.constraintLayout).getVisibility());
            }
            // Row 5 is not blurred, and its tap opens the contact screen with id 5 and viewid 2
            // for visited or 3 for visitors.
            row(activity, 5).findViewById(R.id.constraintLayout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ContactViewedActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(5, intent.getIntExtra("id", -1));
            assertEquals(list + 2, intent.getIntExtra("viewid", -1));
        }

        // Once the flag is true, showing the visited list again leaves no row blurred.
        Global.IS_INAPP_PURCHASE_BOOLEAN = true;
        showList(activity, R.id.menu_visited);
        for (int i = 0; i < 9; i++) {
            assertEquals(View.GONE, row(activity, i).findViewById(R.id.iv_showblur).getVisibility());
        }
    }

    @Test
    public void aBlurredRowOffersThePurchaseWhichEndsUnpaidWithTheStandIn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        showList(activity, R.id.menu_visitors);
        // Tapping a blurred row must open the purchase dialog with the purchase message.
        row(activity, 3).findViewById(R.id.iv_showblur).performClick();
        assertEquals(activity.getString(R.string.purchase_message), dialogText(android.R.id.message));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After Buy is pressed and the looper idles, the purchase ends in failure here. The
        // failed-purchase dialog shows, the flag stays false and the row is still blurred when the
        // list is shown again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.purchase_failed), dialogText(android.support.v7.appcompat.R.id.alertTitle));
        assertFalse(Global.IS_INAPP_PURCHASE_BOOLEAN);
        showList(activity, R.id.menu_visitors);
        assertEquals(View.VISIBLE, row(activity, 3).findViewById(R.id.iv_showblur).getVisibility());

        // Offline, tapping a blurred row shows the connectivity error instead of the purchase
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(activity, 4).findViewById(R.id.iv_showblur).performClick();
        assertEquals(activity.getString(R.string.network_connectivity_error), dialogText(android.R.id.message));
    }

    @Test
    public void theSettingsItemOpensTheSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        // The settings item must start SettignPreferenceAcivitiy.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettignPreferenceAcivitiy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

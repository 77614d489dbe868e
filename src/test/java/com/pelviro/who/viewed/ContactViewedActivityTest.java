/*
 * Robolectric tests of ContactViewedActivity, the screen for one contact chosen by the intent
 * extras id (the list position) and viewid (1, 2 or 3 for the contact, visited or visitor list).
 * setUp fills the static Global lists with two known contacts each. It also starts a local
 * HttpServer on a free port and points Global.GET_ADD_API at it, so the other-apps request gets
 * the current reply and its paths are recorded. open idles the main looper so posted work runs.
 * Replies arrive on other threads, so the network tests poll with idleUntil, and tearDown stops
 * the server after each test.
 */
package com.pelviro.who.viewed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviro.who.viewed.Activity.ContactViewedActivity;
import com.pelviro.who.viewed.Activity.MapActivity;
import com.pelviro.who.viewed.Model.ContactModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContactViewedActivityTest {

    HttpServer server;
    /**
     * The default is status 1 with no apps. Tests replace this before opening the screen, and the
     * handler reads the field at request time.
     */
    String reply = "{\"status\":1,\"apps\":[]}";
    /**
     * A copy-on-write list, because the server's handler thread adds paths while the test thread
     * reads them.
     */
    final List<String> requested = new CopyOnWriteArrayList<>();

    /**
     * Keeps the has-image flag in step with the image, the same way MainActivity does.
     */
    static ContactModel contact(String name, String number, Bitmap image) {
        ContactModel contactModel = new ContactModel();
        contactModel.setContactName(name);
        contactModel.setContactNumber(number);
        contactModel.setContactHasImage(image != null ? 1 : 0);
        contactModel.setContact_Image(image);
        return contactModel;
    }

    @Before
    public void setUp() throws Exception {
        Global.contactModelArrayList.clear();
        Global.visitedrcontactModelArrayList.clear();
        Global.visitorcontactModelArrayList.clear();
        // Each list gets two entries so that index 1 differs from index 0, and each list has its
        // own names so a test can tell which list was read. Only the visitor list gets bitmaps,
        // which lets the header check tell a picture from the default icon.
        for (int i = 0; i < 2; i++) {
            Global.contactModelArrayList.add(contact("Ann " + i, "+100" + i, null));
            Global.visitedrcontactModelArrayList.add(contact("Ben " + i, "+200" + i, null));
            Global.visitorcontactModelArrayList.add(contact("Cai " + i, "+300" + i, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        }
        // Port 0 asks the system for a free port; the port actually bound is read back below to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path. It records the path and answers 200 with the current
        // reply, so icon fetches also get these JSON bytes; the tests only check that the icon
        // path was requested.
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Global.GET_ADD_API is static and outlives each test, so every setUp repoints it at that
        // test's own server.
        Global.GET_ADD_API = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * setup drives the activity through create, start and resume. Idling the main looper
     * afterwards runs tasks those steps posted.
     */
    static ContactViewedActivity open(int viewid, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactViewedActivity.class)
                .putExtra("id", id).putExtra("viewid", viewid);
        ContactViewedActivity activity = Robolectric.buildActivity(ContactViewedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * With no active network, every later isConnectingToInternet check in the test reports
     * offline.
     */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Reads the message text of the newest dialog, such as the one GlobalMethods.Log builds.
     */
    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String number(ContactViewedActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_number_contviewedactvy)).getText().toString();
    }

    // Idles the main looper until done holds or a deadline passes.
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall time cap the wait. On timeout the loop just ends, and the assertions
        // that follow report the failure.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives server and request threads time to deliver, since an idle only runs
            // what is already queued.
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheContactOfEachListAndUpGoesBack() {
        // Opening id 1 under viewid 1, 2 and 3 must show Ann 1, Ben 1 and Cai 1 with +1001, +2001
        // and +3001, picked by index viewid - 1.
        String[] names = {"Ann 1", "Ben 1", "Cai 1"};
        String[] numbers = {"+1001", "+2001", "+3001"};
        for (int viewid = 1; viewid <= 3; viewid++) {
            ContactViewedActivity activity = open(viewid, 1);
            assertEquals(names[viewid - 1], activity.getSupportActionBar().getTitle().toString());
            assertEquals(numbers[viewid - 1], number(activity));
            ImageView header = activity.findViewById(R.id.header);
            // Only visitor contacts carry a bitmap, so viewid 3 must show that very object in the
            // header. The other lists fall back to the default user image resource.
            if (viewid == 3) {
                assertSame(Global.visitorcontactModelArrayList.get(1).getContact_Image(), ((BitmapDrawable) header.getDrawable()).getBitmap());
            } else {
                assertEquals(R.drawable.ic_default_userimage, shadowOf(header.getDrawable()).getCreatedFromResId());
            }
        }
        // Up on the toolbar must finish the screen.
        ContactViewedActivity activity = open(1, 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callAsksForThePermissionAndCallsTheShownNumberOnlyWhenGranted() {
        ContactViewedActivity activity = open(2, 0);
        activity.findViewById(R.id.iv_call_contviewedactvy).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Cleared after the permission request so that the null check below sees only what the
        // permission result starts.
        shadowOf(activity).clearNextStartedActivities();

        // A denial for request code 1 must toast and start nothing.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to call contacts", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A grant starts ACTION_CALL for the shown visited contact Ben 0, whose number +2000
        // appears URL-encoded as %2B2000 in the tel URI.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%2B2000", call.getData().toString());
    }

    @Test
    public void messageAndWhatsAppOpenForTheShownNumber() {
        ContactViewedActivity activity = open(1, 1);
        // The message button must open an sms: view whose scheme-specific part is the shown
        // number, +1001 for Ann 1.
        activity.findViewById(R.id.iv_message_contviewedactvy).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+1001", sms.getData().getSchemeSpecificPart());

        // The other button starts a chooser around an ACTION_SENDTO smsto: intent for the same
        // number, pinned to one app package.
        activity.findViewById(R.id.iv_whatsapp_contviewedactvy).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent whatsapp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, whatsapp.getAction());
        assertEquals("smsto:+1001", whatsapp.getData().toString());
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void mapOpensAfterTheAdWithTheNameOfAContactOfTheFirstListOnly() {
        // From the contact list (viewid 1), the map intent carries the contact's name, and
        // MapActivity shows it as its title. The idle after the click runs the queued steps that
        // end in starting the map.
        ContactViewedActivity activity = open(1, 1);
        activity.findViewById(R.id.iv_map_contviewedactvy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Ann 1", map.getStringExtra(Global.CONTACT_NAME));
        AppCompatActivity mapActivity = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals("Ann 1", mapActivity.getSupportActionBar().getTitle().toString());

        // From the visited list (viewid 2), the intent has no name, so MapActivity keeps the app
        // name as its title.
        activity = open(2, 1);
        activity.findViewById(R.id.iv_map_contviewedactvy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map = shadowOf(activity).getNextStartedActivity();
        assertFalse(map.hasExtra(Global.CONTACT_NAME));
        mapActivity = Robolectric.buildActivity(MapActivity.class, map).setup().get();
        assertEquals(activity.getString(R.string.app_name), mapActivity.getSupportActionBar().getTitle().toString());
        shadowOf(mapActivity).clickMenuItem(android.R.id.home);
        assertTrue(mapActivity.isFinishing());
    }

    @Test
    public void otherAppsAreListedAndOpenTheirStorePage() throws Exception {
        // The first icon address points back at this server so its fetch shows up in requested;
        // the second is the bare string x. The reply names the package field pkgname.
        reply = "{\"status\":1,\"apps\":[{\"icon\":\"" + Global.GET_ADD_API.replace("apps.json", "icon.png")
                + "\",\"appname\":\"Notes\",\"pkgname\":\"com.example.notes\"},"
                + "{\"icon\":\"x\",\"appname\":\"Weather\",\"pkgname\":\"com.example.weather\"}]}";
        ContactViewedActivity activity = open(1, 0);
        RecyclerView rv = activity.findViewById(R.id.rv_customad);
        // Waits until both rows are bound and the icon was fetched, since the reply and image
        // arrive off the main thread.
        idleUntil(() -> rv.getAdapter().getItemCount() == 2 && requested.contains("/icon.png"));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(requested.contains("/icon.png"));
        assertEquals("Notes", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Weather", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getData().toString());

        // With activity checking on, starting an intent that nothing resolves throws, so the
        // second tap must end in the screen's failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Couldn't launch play store", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts live threads whose class name starts with com.android.volley., that is, the request
     * queue's worker threads.
     */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    @Test
    public void closingTheScreenStopsItsRequestThreads() throws Exception {
        // The baseline is taken first, since threads left by earlier tests may still be running.
        long before = volleyThreads();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactViewedActivity.class).putExtra("id", 0);
        ActivityController<ContactViewedActivity> controller = Robolectric.buildActivity(ContactViewedActivity.class, intent).setup();
        // Opening the screen must add request threads, and destroying it must bring the count back
        // to the baseline within the idleUntil deadline.
        assertTrue(volleyThreads() > before);
        controller.pause().stop().destroy();
        idleUntil(() -> volleyThreads() == before);
        assertEquals(before, volleyThreads());
    }

    @Test
    public void aReplyWithAnotherStatusShowsItsMessage() throws Exception {
        // A status other than 1 carries a message, which the screen must toast while the app list
        // stays empty.
        reply = "{\"status\":0,\"message\":\"No apps today\"}";
        ContactViewedActivity activity = open(1, 0);
        // Polls for any toast, because the reply arrives on another thread.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No apps today", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_customad)).getAdapter().getItemCount());
    }

    @Test
    public void offlineOnlyTheConnectivityMessageShows() {
        // Going offline after the screen opened: a tap on message must show the connectivity
        // dialog and start nothing.
        ContactViewedActivity activity = open(1, 0);
        goOffline();
        activity.findViewById(R.id.iv_message_contviewedactvy).performClick();
        assertEquals(activity.getString(R.string.network_connectivity_error), latestDialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Opening while already offline must show the same dialog, and no view with id toolBar is
        // found.
        activity = open(1, 0);
        assertNull(activity.findViewById(R.id.toolBar));
        assertEquals(activity.getString(R.string.network_connectivity_error), latestDialogMessage());
    }
}

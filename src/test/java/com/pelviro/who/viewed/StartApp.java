/*
 * Inserts the rows of a CSV file into a contacts provider, grants the read permission and launches
 * the manifest's launcher activity. It then prints the action bar title and each shown contact
 * row, and saves the window as a PNG. The data and permission are set before the launch, and the
 * main looper is idled after it, so the output is read only once setup and posted work have run.
 */
package com.pelviro.who.viewed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Starts the app as a phone would, under Robolectric: `mvn -B test -Dtest=StartApp`. It plays the
 * host's part only: the contact store with the contacts of stubs/contacts.csv, the granted
 * permission and the launch of the manifest's launcher activity. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers ContactsProvider for ContactsContract.AUTHORITY, so the resolver inserts below
        // reach it.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        List<String> lines = Files.readAllLines(Paths.get("stubs/contacts.csv"));
        // The first line is skipped as a header, and each later line is split on commas, so
        // "A,123" stores name A and number 123. A line with no comma makes fields[1] throw, and an
        // empty file makes subList(1, 0) throw.
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(",");
            ContentValues values = new ContentValues();
            values.put(Phone.DISPLAY_NAME, fields[0]);
            values.put(Phone.NUMBER, fields[1]);
            app.getContentResolver().insert(Phone.CONTENT_URI, values);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // Finds the launcher from the manifest instead of naming a class, and builds it with that
        // same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        RecyclerView rv = activity.findViewById(R.id.rv_contacts);
        // getChildCount counts only the rows the RecyclerView has laid out, so contacts below the
        // visible screen are not printed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_username)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.tv_contatnumber)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height makes
        // createBitmap throw. The class's native graphics mode lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect, and the target folder must already
        // exist or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/start.png");
    }
}

/*
 * Checks under Robolectric that the settings screen shows its toolbar title, hosts a preference
 * fragment holding the version entry, and finishes when the up button is pressed.
 */
package com.pelviro.who.viewed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.pelviro.who.viewed.Activity.SettignPreferenceAcivitiy;
import com.pelviro.who.viewed.Fragement.SettingsFragement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettignPreferenceAcivitiyTest {

    @Test
    public void showsTheSettingsUnderItsTitleAndUpGoesBack() {
        SettignPreferenceAcivitiy activity = Robolectric.buildActivity(SettignPreferenceAcivitiy.class).setup().get();
        // Runs whatever was posted to the main looper during setup, so the toolbar and fragment
        // are read only after that work is done.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        SettingsFragement fragment = (SettingsFragement) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(activity.getString(R.string.pref_version_title), fragment.findPreference("version").getTitle().toString());
        // android.R.id.home is the item id the toolbar's up arrow sends, so this imitates pressing
        // it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}

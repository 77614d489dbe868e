/*
 * Fills a preference screen from the preferences XML resource; it holds no other logic.
 */
package com.pelviro.who.viewed.Fragement;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.pelviro.who.viewed.R;

public class SettingsFragement extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}

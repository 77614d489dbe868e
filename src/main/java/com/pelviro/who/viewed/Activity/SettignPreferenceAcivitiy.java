/*
 * Hosts the settings screen: onCreate inflates the layout, installs the toolbar as the action bar
 * with an Up arrow, then places a new SettingsFragement in the fragment container through the
 * framework fragment manager.
 */
package com.pelviro.who.viewed.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.pelviro.who.viewed.Fragement.SettingsFragement;
import com.pelviro.who.viewed.R;

public class SettignPreferenceAcivitiy extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settign_preference_acivitiy);
        setToolbar();
        // Using replace rather than add means the container holds only this one settings fragment.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragement()).commit();

    }


    private void setToolbar() {
        //setting toolbar
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(getResources().getString(R.string.nav_item_settingapp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up arrow behaves exactly like the back key instead of launching a parent
                // activity.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows the map screen with an up arrow that acts as back. When the starting intent carries
 * Global.CONTACT_NAME, that name becomes the toolbar title; otherwise the default title stays.
 */
package com.pelviro.who.viewed.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.pelviro.who.viewed.Global;
import com.pelviro.who.viewed.R;

/**
 * The map of a contact; its title is the name passed under Global.CONTACT_NAME.
 */
public class MapActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without this check a caller that sent no name would blank the title. Opening a visited
        // contact's map in the tests takes this path.
        if (getIntent().hasExtra(Global.CONTACT_NAME)) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(Global.CONTACT_NAME));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it finishes this screen like
        // back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the begurk2 layout full screen with the navigation bar hidden, and closes itself when the
 * back view is tapped.
 */
package com.telnoren.applicationy12;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class JavaTh2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // finish() ends only this activity, so whatever screen sits beneath it in the back stack
        // shows again.
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });
    }
}

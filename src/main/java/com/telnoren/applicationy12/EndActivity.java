/*
 * Shows the end screen in immersive sticky mode with the navigation bar hidden, and offers two
 * exits. One sends a home-category intent to the launcher while this screen stays in place. The
 * other starts AdsClaaass with NEW_TASK and CLEAR_TOP so reading can begin again.
 */
package com.telnoren.applicationy12;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * End screen, opened from ReaderActivity once current_page reaches data.size().
 */
public class EndActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk4);
        // Immersive sticky lets a swipe reveal the system bars briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        findViewById(R.id.back).setOnClickListener(view -> {
            // Sends the user to the launcher but, unlike the other screens, does not finish this
            // activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        // Unlike the back control, this path stays inside the app and returns to the start screen.
        findViewById(R.id.back_to_home).setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), AdsClaaass.class);
            // With CLEAR_TOP, if AdsClaaass is already in the task, the activities above it are
            // closed rather than a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }
}

/*
 * Shows an offline notice with one restart control, which relaunches AdsClaaass and finishes this
 * screen so the start screen's own network check runs again. Back is overridden, so the only way
 * out is restart.
 */
package com.telnoren.applicationy12;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that the network checks in AdsClaaass and ReaderActivity open when no connected network
 * is found.
 */
public class NoConnectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk6);

        Button restart = findViewById(R.id.restartapp);

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AdsClaaass checks the connection again when it starts.
                Intent intent = new Intent(getApplicationContext(), AdsClaaass.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing keeps this stale screen out of the stack; if the device is still
                // offline, AdsClaaass opens a fresh one.
                finish();
            }
        });



    }

    /**
     * Back does not close this screen or call super. It only shows a RESTART toast.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(),"RESTART",Toast.LENGTH_SHORT).show();
    }
}

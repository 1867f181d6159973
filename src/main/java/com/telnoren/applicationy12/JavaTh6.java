package com.telnoren.applicationy12;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that the network checks in AdsClaaass and JavaTh3 open when no connected network is
 * found.
 */
public class JavaTh6 extends AppCompatActivity {

    AdsClaaass obj = new AdsClaaass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk6);

        Button restart = (Button) findViewById(R.id.restartapp);

        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obj.checkNetworkConnectionStatus();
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

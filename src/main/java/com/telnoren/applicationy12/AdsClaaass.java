package com.telnoren.applicationy12;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Start screen: initialises Unity Ads, covers the layout with a loading overlay for 3000 ms, and
 * sends button1 to ReaderActivity through a shorter 1300 ms overlay.
 */
public class AdsClaaass extends AppCompatActivity {
    private Dialog dialog;
    private String btn = "";
    private static final String TAG = "UnityTest";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk1);

        // Initialize Unity Ads
        UnityAds.initialize(AdsClaaass.this, "5208286", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Unity Ads SDK initialization complete.
                Log.d(TAG, "onInitializationComplete: ");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                // Unity Ads SDK initialization failed.
                Log.d(TAG, "onInitializationFailed: " + message);
            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // This call replaces the flags set on the line above rather than adding to them, so the
        // final state is immersive sticky with the navigation bar hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // When offline this only starts NoConnectionActivity; the rest of onCreate still runs and
        // this activity stays in the stack.
        checkNetworkConnectionStatus();

        showLoadingDialogue();
        closeLoadingDialogueLater();

        findViewById(R.id.logout1).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Goes to the launcher home screen, and finish() then closes this activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.rate).setOnClickListener(view -> {
            ratetheapp();
        });
        findViewById(R.id.button1).setOnClickListener(view -> {
            // btn is read when directnext's delayed runnable runs, so it must be set before
            // directnext is called.
            btn = "button1";
            if (checkNetworkConnectionStatus()) {
                directnext();
            }

        });
    }
    /**
     * Closes the current overlay after 3000 ms, and does nothing if no overlay was created.
     */
    private void closeLoadingDialogueLater(){
        new Handler().postDelayed(() -> {
            if (dialog != null) {
                dialog.cancel();
            }
        }, 3000);
    }
    private void showLoadingDialogue(){
        dialog = new Dialog(AdsClaaass.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.begurk5);
        dialog.setCancelable(false);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.show();
    }
    /**
     * showLoadingDialogue overwrites the dialog field, so the delayed cancel closes this new
     * overlay. The target is chosen from btn when the 1300 ms delay ends, not when it is posted.
     */
    private void directnext() {
        showLoadingDialogue();

        new Handler().postDelayed(() -> {

            dialog.cancel();

            if (btn.equals("button1")) {
                startActivity(new Intent(getApplicationContext(), ReaderActivity.class));
            }

        }, 1300);
    }
    private void ratetheapp(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + getPackageName()));
            startActivity(intent);
        }
    }
    /**
     * A null active network and a network that is not connected both open NoConnectionActivity
     * and return false, so button1 goes no further; onCreate keeps running either way.
     */
    public boolean checkNetworkConnectionStatus(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isConnected()){
            startActivity(new Intent(getApplicationContext(), NoConnectionActivity.class));
            return false;
        }
        return true;
    }
}

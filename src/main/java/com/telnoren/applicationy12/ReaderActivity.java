/*
 * Runs a paged reader whose navigation is tied to interstitial ad loads. onCreate fills data
 * through loadData, then loadPage shows the entry at current_page, disables NEXT and starts an ad
 * load, and onUnityAdsAdLoaded sets isAdLoaded and re-enables the button. A NEXT tap goes to
 * directnext, which checks the network, covers the screen with a non-cancellable overlay and, 1400
 * ms later, advances directly, reloads the same page, or shows an interstitial whose callbacks
 * advance. current_page, isAdLoaded, dialog and skip are shared by these steps and the ad
 * callbacks, and passing the last entry opens EndActivity.
 */
package com.telnoren.applicationy12;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged reader. It shows one Page entry at a time, and keeps NEXT disabled until an
 * interstitial load succeeds. From page index 4 on, each advance goes through a shown
 * interstitial.
 */
public class ReaderActivity extends AppCompatActivity {

    /**
     * Filled by loadPage from the current entry's body text and bottom text.
     */
    private TextView text, bottom_text;
    /**
     * Shown only for entries with a nonzero image id; otherwise loadPage sets it to GONE.
     */
    private ImageView image;
    /**
     * Index into data, from 0 to data.size() - 1. loadPage calls data.get(current_page) without a
     * bound check, so every caller must keep it in range.
     */
    private int current_page = 0;
    /**
     * Created in onCreate and filled by loadData; its size is the bound that the show-complete
     * callback compares current_page against.
     */
    private List<Page> data;
    /**
     * NEXT button; its enabled state, label and background are the only on-screen sign of whether
     * an ad has loaded for the current page.
     */
    Button skip;
    /**
     * Holds the most recent loading overlay; the directnext branches and the show callbacks cancel
     * it through this field.
     */
    private Dialog dialog;

    /**
     * Shared by every directnext call so pending decisions can be cleared before a new one is
     * posted.
     */
    private  final Handler handler = new Handler();
    /**
     * Log tag for most of this class's messages; a few log calls use other tags.
     */
    private static final String TAG = "MainActivity3";

    // Unity Ads Declaration

    private final String InterstitialId="Interstitial_Android";
    /**
     * A successful load sets this true and a failed load sets it false. Showing an ad does not
     * reset it, so after one success it stays true until a later load fails.
     */
    private boolean isAdLoaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.begurk3);

        // Fullscreen hides the status bar; the next line also hides the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky lets a swipe reveal the system bars briefly, and several methods
        // reapply these flags after the UI changes.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        bottom_text = findViewById(R.id.bottom_text);
        text = findViewById(R.id.text);
        image = findViewById(R.id.image);
        // A separate image control whose only job is to schedule a delayed ad load; it never
        // changes the page.
        ImageView skipbutton = findViewById(R.id.skipbtn);
        // Must be non-null before loadData, whose first step is data.clear().
        data = new ArrayList<>();
        // Looked up before loadPage runs, because loadPage writes to skip straight away.
        skip = findViewById(R.id.skip);
        // Must run before loadPage, which reads data.get(current_page).
        loadData();

        findViewById(R.id.back).setOnClickListener(view -> finish());
        // A disabled button ignores taps, so directnext can be reached by touch only after
        // onUnityAdsAdLoaded re-enables it.
        skip.setOnClickListener(view -> directnext());

        // First render, at index 0, which also disables NEXT and starts the first ad load.
        loadPage();
        findViewById(R.id.rate).setOnClickListener(view -> ratetheapp());

        // Each tap schedules its own load 5000 ms later on a separate Handler. Taps are not
        // merged, and directnext does not clear these runnables.
        skipbutton.setOnClickListener(view -> {
            // The no-argument Handler binds to the current thread's looper, which is the main
            // looper inside onCreate.
            new Handler().postDelayed(() -> {
                loadAd();
            }, 5000);
        });
        findViewById(R.id.logout2).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // setFlags replaces any flags already on the intent with CLEAR_TOP alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Unlike EndActivity's home control, this one also finishes the reader, removing it
            // from the back stack.
            finish();
        });
    }

    /**
     * Tries the store app URI first and catches ActivityNotFoundException to fall back to the web
     * store page; both URIs end with the package name from getPackageName, so they follow the
     * installed package.
     */
    private void ratetheapp() {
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
     * Common entry for every ad load: loadPage, the delayed skipbutton task and the load-failure
     * callback all call this. It starts the load, then reapplies the immersive flags.
     */
    public void loadAd() {

        loadInterstitialAd();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /**
     * Each call creates a new overlay and overwrites dialog, so only the newest overlay can be
     * cancelled through the field.
     */
    public void showLoadingDialogue() {
        // The fullscreen theme makes the overlay cover the whole reader while the 1400 ms decision
        // is pending.
        dialog = new Dialog(ReaderActivity.this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.begurk5);
        // Non-cancellable, so back and outside taps cannot remove it; only the code's own cancel
        // calls close it.
        dialog.setCancelable(false);
        dialog.show();
        // Applied to the dialog's own window, whose system UI flags are set apart from the
        // activity window's.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Order: network check, overlay, then the decision after 1400 ms. The overlay is closed by
     * whichever branch runs, or by the ad show callbacks.
     */
    private void directnext() {
        // Only starts NoConnectionActivity when offline; it does not stop the overlay or the
        // scheduled decision below.
        checkNetworkConnectionStatus();
        showLoadingDialogue();

        // Three outcomes. If an ad is ready and the index is above 3, the interstitial is shown
        // and its callbacks advance the page. If an ad is ready and the index is 3 or less, the
        // page advances once here. If no ad is ready, the same page is reloaded without advancing.
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                Log.e("abc","===================");
                if(isAdLoaded) {
                    // Example: at index 3 this check fails, so the page moves to 4 without an ad;
                    // the next tap at index 4 goes to showInterstitial.
                    if (current_page > 3) {
                        // Unity ads

                        showInterstitial(ReaderActivity.this);

                    } else {
                        // There is no end check on this path; it only runs for indexes 0 to 3,
                        // well inside the 34 entries.
                        current_page++;
                        // loadPage disables NEXT again and starts a new load for the new page.
                        loadPage();
                        dialog.cancel();
                    }
                } else{
                    // Redraws the same entry, which also re-disables NEXT and starts another load.
                    loadPage();
                    dialog.cancel();
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                }
            }
        };

        handler.removeCallbacks(runnableCode);
        // Passing null removes every pending callback and message on this handler, so repeated
        // taps within 1400 ms leave only the last runnable queued.
        handler.removeCallbacksAndMessages(null);
        // The 1400 ms delay keeps the overlay on screen before the decision runs; the tests rely
        // on this exact value.
        handler.postDelayed(runnableCode, 1400);
    }

    /**
     * Resets current_page to 0 and rebuilds the list, with page order following the add calls.
     * That gives 34 entries, indexes 0 to 33.
     */
    public void loadData() {
        // your array of data

        data.clear();
        current_page=0;
        // An image argument of 0 marks an entry without a picture, and loadPage hides the
        // ImageView for it. The empty third argument leaves the bottom text blank.
        data.add(new Page("Titled Fly in a Web, revealed some shocking details about the lore of the many monsters that inhabit Co. The full implications of them might not be revealed until later entries in the series, but they still have plenty to unpack on their own.",
                0, ""));
        // Entries that pass R.drawable.beg1 show that picture, and loadPage makes the ImageView
        // visible for them.
        data.add(new Page("One of the biggest spoilers for Ch. 2 - and the entire series - is that really is the villain that she's been theorized to be. She acted sweet and kind at the beginning but betrayed the pla at the very end.",
                R.drawable.beg1, ""));
        data.add(new Page("While they're riding the train out of the factory, she switches the tracks to send them to an area called \\\"Playcare,\\\" which causes them to crash.  Her only given reason is that the player is \\\"too perfect to lose,\\\" a cryptic message that does little to reveal her motivations.",
                R.drawable.beg1, ""));
        data.add(new Page("Not wholly evil, however. She mentions the \\\"terrible things\\\" that have occurred at Co., and that \\\"whatever I need you to do, you're capable.\\",
                R.drawable.beg1, ""));
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions. It's possible that she's working against the real main antagonist and trying to prevent more atrocities from being committed, such as the experiments that created her and the other monster toys.",
                R.drawable.beg1, ""));
        data.add(new Page("Another major Chapter 2 spoiler comes at Lon' demise. After Lon in Ch. 2 gets caught in an industrial shredder and subsequently perishes, an eerie hand appears out of the shadows to take away her remains.",
                R.drawable.beg1, ""));
        data.add(new Page("You can forget the stress of your education or job for a few hours every day by immersing yourself in your favourite.",
                R.drawable.beg1, ""));
        data.add(new Page("It has long, spindly fingers and exposed arm bones, looking somewhat like an unfinished version's own arm. These similarities mean that it could belong to Daddy Legs, a long-theorized male counterpart who was confirmed to be canon by a poster in the factory.",
                R.drawable.beg1, ""));
        data.add(new Page("Although the hand only shows itself to the player once, more details on it can be found in one of Ch.2 's VHS tapes. From the black tape found after killing Lon, players learn that this is none other than Experiment 1006, which was featured on another tape in the first chapter.",
                R.drawable.beg1, ""));
        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.",
                R.drawable.beg1, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.",
                R.drawable.beg1, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries, but for now, these are the biggest spoilers from Chapter 2.",
                0, ""));
        // Repeats the text of an earlier entry; the list keeps duplicates as separate pages, each
        // counted in data.size().
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions. It's possible that she's working against the real main antagonist and trying to prevent more atrocities from being committed, such as the experiments that created her and the other monster toys.",
                0, ""));
        data.add(new Page("Video also provide players with a healthy escapism.", 0, ""));
        data.add(new Page("Spoilers are rarely a welcome sight, but in certain situations, they can help clarify things that would otherwise be shrouded in confusion.",
                0, ""));
        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers.",
                0, ""));
        data.add(new Page("GG stands for good  and is meant to be a sign of good sportsmanship in online.", 0, ""));
        data.add(new Page("By saying GG at the end of a match, you're signaling both that you enjoyed the and that your opponent put up a good fight.",
                0, ""));
        data.add(new Page("Nearly everyone has played a  at some point in their lives.", 0, ""));
        data.add(new Page("Consider it the online equivalent of shaking your opponent's hand after a real-life .", 0,
                ""));
        data.add(new Page("Those that played video were found to be happier.", 0, ""));
        data.add(new Page("But also, these participants showed significant increases in self-esteem over the group that did not play video.",
                0, ""));
        data.add(new Page("Video also provide players with a healthy dose of escapism.", 0, ""));
        data.add(new Page("Dopamine is a neurotransmitter in the brain that becomes active when individuals participate in something fun and pleasurable, like video.",
                0, ""));
        data.add(new Page("Video also provide players with a healthy dose of escapism.", 0, ""));
        data.add(new Page("Nearly everyone has played with code: Wzes JIHJJJJJJ GHEEETREEEEY 555.", 0, ""));
        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.",
                R.drawable.beg1, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.",
                R.drawable.beg1, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries, but for now, these are the biggest spoilers from Chapter 2.",
                0, ""));
        data.add(new Page("Her tone comes off as menacing, but her language implies that she has good intentions. It's possible that she's working against the real main antagonist and trying to prevent more atrocities from being committed, such as the experiments that created her and the other monster toys.",
                0, ""));
        data.add(new Page("Video also provide players with a healthy escapism.", 0, ""));
        data.add(new Page("Ch. 2 also offers some details on how these experiments were conducted. Another note talks about an experiment performed on a rat, that involved feeding it some form of edible solution and preserving its body in mixture of flowers and a preservative gel.",
                R.drawable.beg1, ""));
        data.add(new Page("Lon and Huggy are experiments with numbers in the 1100-1200s, and the rat is in the 800s, so this appears to be a very early experiment from before they were used to make the monster toys.",
                R.drawable.beg1, ""));
        data.add(new Page("Since , Hugg, and 1006 are the end result of their experiments, it appears that they were correct. Hopefully, more details of this will come in future entries, but for now, these are the biggest spoilers from Chapter 2.",
                0, ""));
        // Reapplies the immersive flags once the list has been rebuilt.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Every page disables NEXT and shows LOADING, then starts a fresh load, so the button comes
     * back only when onUnityAdsAdLoaded runs.
     */
    private void loadPage() {

        // Runs on every page change; when offline it starts NoConnectionActivity, but the page is
        // still drawn below.
        checkNetworkConnectionStatus();

        // Disabled look; onUnityAdsAdLoaded restores a white background.
        skip.setBackgroundColor(0xFFB8ABAB);

        skip.setEnabled(false);
        skip.setText("LOADING");


        // Placed after the disable steps above, so a success reported by the load listener is
        // never overwritten by them.
        loadAd();

        // data.get throws IndexOutOfBoundsException if current_page equals data.size(); at that
        // point the show-complete callback opens EndActivity instead of calling this method.
        bottom_text.setText(data.get(current_page).getBottom_text());
        text.setText(data.get(current_page).getText());


        // Resource id 0 is the no-picture marker set in loadData.
        if (data.get(current_page).getImage() != 0) {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(data.get(current_page).getImage());
        } else {
            image.setVisibility(View.GONE);
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Returns nothing to its callers, so they carry on either way; each offline call starts a new
     * NoConnectionActivity, since the intent carries no flags.
     */
    private void checkNetworkConnectionStatus(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; both null and
        // not-connected count as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isConnected()){
            startActivity(new Intent(getApplicationContext(), NoConnectionActivity.class));
        }
    }

    //Unity Ads Code

    public void loadInterstitialAd() {

        Log.d(TAG, "loadInterstitialAd: in unity");
        // On success NEXT is enabled. On failure loadAd is called again at once with no delay or
        // limit, so NEXT stays disabled until some load succeeds.
        UnityAds.load(InterstitialId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

                Log.d(TAG, "onUnityAdsAdLoaded: inter"+placementId);
                // Read by the directnext runnable to choose between advancing and reloading.
                isAdLoaded=true;

                skip.setBackgroundColor(Color.WHITE);

                skip.setEnabled(true);
                // Restores the label that loadPage replaced with LOADING.
                skip.setText("NEXT");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

                Log.d(TAG, "onUnityAdsFailedToLoad: inter "+placementId);
                // Makes the next directnext decision reload the same page instead of advancing.
                isAdLoaded=false;
                Log.e("AD", error.toString());
                loadAd();
            }
        });
    }

    /**
     * Both the failure and completion callbacks advance current_page and close the overlay. The
     * start and click callbacks do nothing.
     */
    public void showInterstitial(Activity activity) {

        // Uses default show options; the listener below is the only path by which a shown ad moves
        // the reader on.
        UnityAds.show(activity, InterstitialId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {

                Log.d(TAG, "onUnityAdsShowFailure: inter "+message);
                Log.d(TAG, "onUnityAdsShowFailure: ");
                Toast.makeText(ReaderActivity.this, "failed", Toast.LENGTH_SHORT).show();
                // A failed show advances the reader as a completed one does.
                onUnityAdsShowComplete(placementId, null);

            }

            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {



            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                current_page++;
                // With 34 entries, reaching index 34 means the last page has been passed, so
                // EndActivity opens and this activity finishes instead of reading past the list.
                if(current_page==data.size()){
                    Intent intent = new Intent(getApplicationContext(), EndActivity.class);
                    startActivity(intent);
                    // The overlay is cancelled before finish so it does not outlive the activity's
                    // window.
                    dialog.cancel();
                    finish();
                }else{
                    // Shows the new entry and starts the next ad load; NEXT stays disabled until
                    // that load succeeds.
                    loadPage();
                    dialog.cancel();
                }
            }
        });
    }
}

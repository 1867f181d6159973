// Stand-in for the Unity Ads SDK, which no registry here serves: only the members that the app
// calls. It contacts nothing and answers as a network with an ad ready would, each answer posted
// on the main looper after the call returns.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsInitializationError {}

    public enum UnityAdsLoadError {}

    public enum UnityAdsShowError { NOT_SHOWN }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static boolean failNextShow;

    private UnityAds() {
    }

    /** For tests only: the next show reports a failure instead of completing. */
    public static void failNextShow() {
        failNextShow = true;
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        // Always succeeds, ignoring game ID and test mode; the SDK can call
        // onInitializationFailed.
        post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
                            IUnityAdsShowListener listener) {
        boolean fail = failNextShow;
        failNextShow = false;
        post(() -> {
            if (fail) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_SHOWN, "not shown");
            } else {
                listener.onUnityAdsShowStart(placementId);
                // Never reports a click or a skip; the SDK can also complete as SKIPPED.
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}

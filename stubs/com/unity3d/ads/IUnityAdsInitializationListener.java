// Stand-in for the Unity Ads SDK's listener (see UnityAds): the members that the app implements.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}

// Stand-in for the Unity Ads SDK's show options (see UnityAds): the app passes an empty one.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}

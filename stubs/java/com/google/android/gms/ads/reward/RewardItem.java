// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads.reward;

/** The reward of a watched video; none is ever given here. */
public interface RewardItem {
}

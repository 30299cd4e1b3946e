// Stand-in for Mob's com.mob.MobSDK, which cannot be had here: only what StartActivity calls.
// It records whether the user granted the privacy policy; the SMS stand-in (cn.smssdk) works either way.
package com.mob;

public final class MobSDK {
    private static volatile boolean policyGranted;

    private MobSDK() {}

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}

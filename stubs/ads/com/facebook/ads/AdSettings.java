// Stand-in for the Facebook Audience Network SDK: there is no ad server to tell of test devices.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}

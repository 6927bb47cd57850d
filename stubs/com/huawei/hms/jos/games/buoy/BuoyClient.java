// Stand-in for the HMS floating buoy: only remembers whether it is shown; not the real SDK.
package com.huawei.hms.jos.games.buoy;

public class BuoyClient {
    private static boolean shown;

    /** Test control: whether the float window is shown. */
    public static boolean isFloatWindowShown() { return shown; }
    public void showFloatWindow() { shown = true; }
    public void hideFloatWindow() { shown = false; }
}

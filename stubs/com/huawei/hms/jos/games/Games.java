// Stand-in for the HMS Games entry point: hands out the stand-in clients; not the real SDK.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity) { return new PlayersClient(); }
    public static BuoyClient getBuoyClient(Activity activity) { return new BuoyClient(); }
}

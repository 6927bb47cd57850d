// Stand-in for HMS Analytics tools: enableLog only sets a flag; not the real SDK.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    private static boolean logEnabled;

    public static void enableLog() { logEnabled = true; }
}

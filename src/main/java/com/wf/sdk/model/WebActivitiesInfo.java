/*
 * Holds only the page address, which showWebActivities loads unchanged in the tests.
 */
package com.wf.sdk.model;

/**
 * A web activity page the game opens.
 */
public class WebActivitiesInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.wf.sdk.model;

/**
 * What the game asks to share. This channel has no share.
 */
public class ShareInfo {
}

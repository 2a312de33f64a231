package com.igexin.sdk.message;

/**
 * Stand-in for Getui's command message (the app handles none).
 */
public class GTCmdMessage {
}

/*
 * Reuses the push SDK's service unchanged under an app package class.
 */
package com.weltedex.dyap.ui.service;

public class PushService extends com.igexin.sdk.PushService {

}

/*
 * Holds server paths for the home and mine requests, which ApiService uses as @POST paths, and
 * builds the JSON request body those calls take.
 */
package com.weltedex.dyap.ui.page.home.api;

import com.weltedex.baselibrary.utils.UrlUtils;

import okhttp3.RequestBody;

public class ApiParams {

    public static final String PUSHID = "customer-service/updateCustomerPushId";

    public static final String NUM = "corp-service/queryHiddenDangerCount";

    public static final String QUERY_MESSAGE = "message-service/queryMsgList";

    public static final String CONTACTS = "corp-service/queryContactInfo";

    public static final String QUERY_AD = "common-service/queryAdListForMobile";

    /**
     * Delegates to UrlUtils.getJsonParam, passing specifyKey and params through unchanged.
     */
    public static RequestBody getRequestParams(final String specifyKey, final Object params) {
        return UrlUtils.getJsonParam(specifyKey, params);
    }
}

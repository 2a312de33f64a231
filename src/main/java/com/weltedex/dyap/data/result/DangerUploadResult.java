/*
 * Response returning one hidden danger id, which Gson maps into the field id.
 */
package com.weltedex.dyap.data.result;

import com.google.gson.annotations.SerializedName;

public class DangerUploadResult {

    /**
     * hiddenDangerId : 13223e38af5c4daa115a3e070crt87899
     */
    @SerializedName("hiddenDangerId")
    public String id;
}

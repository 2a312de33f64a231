package com.weltedex.dyap.data.result;

import java.util.List;

/**
 * Full details of one uploaded danger, including picture paths.
 */
public class DangerUploadQueryResult {


    /**
     * hiddenDangerId : bf69325cbeea4572a847a7f5993652c6
     * responsible : 王五
     * responsibleId : 12345678910
     * reportedLocation : 后勤部
     * hiddenDangerContent : 隐患描述5
     * handleManner : 隐业异常
     * hiddenDangerPic : ["path1","path2"]
     */

    public String hiddenDangerId;
    public String responsible;
    public String responsibleId;
    public String reportedLocation;
    public String hiddenDangerContent;
    public String handleManner;
    public List<String> hiddenDangerPic;

}

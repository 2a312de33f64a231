/*
 * Request body for submitting a safety check: customer, address, unit and location, plus one
 * SecurityCheckList entry per checked risk point.
 */
package com.weltedex.dyap.data.request;

import java.util.List;

public class SafeApplyRequest {


    /**
     * corpId : trans-service
     * specificLocation : 具体位置
     * securityCheckList : [{"corpRiskListId":"是否隐患风险点编号","isHiddenDanger":"是否隐患0否1是","hiddenDangerId":"如果显示为隐患，则返回后台的隐患编号","riskLevel":"风险等级，如果为非隐患，则需填写"}]
     */

    public String customerId;
    public String address;
    public String corpId;
    public String specificLocation;
    /**
     * Serialized as the securityCheckList array shown in the sample above.
     */
    public List<SecurityCheckList> securityCheckList;


    /**
     * One checked risk point, with every value sent as a string.
     */
    public static class SecurityCheckList {

        public String corpRiskListId;//是否隐患风险点编号
        public String isHiddenDanger;//是否隐患0否1是
        public String hiddenDangerId;//如果显示为隐患，则返回后台的隐患编号
        public String riskLevel;//风险等级，如果为非隐患，则需填写

    }
}

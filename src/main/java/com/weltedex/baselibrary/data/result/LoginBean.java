/*
 * Plain data holder for the signed-in user's profile, session token and vehicle bindings, with one
 * getter and setter per field. AccountHelper persists it through SharedPreferencesHelper and, on
 * each update, fills empty string fields of the incoming bean from the cached one. loginStatus and
 * internalTest are outside that merge, so each update replaces them. With no constructor, every
 * field starts null and loginStatus starts at 0, which is the bean AccountHelper hands out when
 * nothing is stored.
 */
package com.weltedex.baselibrary.data.result;

public class LoginBean {

    private String pwd;
    /**
     * Read by AccountHelper.getToken, which turns null into an empty string; together with userId
     * it decides isLogin.
     */
    private String token;
    private String postTypeName;
    private String customerPhone;
    private String headUrl;
    /**
     * Must be non-empty, together with token, for isLogin to report a login; logout waits until
     * the stored copy has none.
     */
    private String userId;
    private String postType;
    private String corpId;
    private String corpName;
    private String deptId;
    private String customerRealName;
    /**
     * Held as a string, not a boolean; AccountHelper.getRealNameAuth returns it unchanged,
     * possibly null.
     */
    private String isRealNameAuth;
    /**
     * Primitive, so it defaults to 0 and can never be empty; the merge never copies it from the
     * cached user.
     */
    private int loginStatus;
    /**
     * Also not merged, so an update that lacks it stores null.
     */
    private String internalTest;
    private String idCard;
    private String bindVehicleLpno;//被绑定的车牌号码
    private String ownerBindVehicleLpno;//我绑定的车牌号码

    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerRealName() {
        return customerRealName;
    }

    public void setCustomerRealName(String customerRealName) {
        this.customerRealName = customerRealName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getIsRealNameAuth() {
        return isRealNameAuth;
    }

    public void setIsRealNameAuth(String isRealNameAuth) {
        this.isRealNameAuth = isRealNameAuth;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getInternalTest() {
        return internalTest;
    }

    public void setInternalTest(String internalTest) {
        this.internalTest = internalTest;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBindVehicleLpno() {
        return bindVehicleLpno;
    }

    public void setBindVehicleLpno(String bindVehicleLpno) {
        this.bindVehicleLpno = bindVehicleLpno;
    }

    public String getOwnerBindVehicleLpno() {
        return ownerBindVehicleLpno;
    }

    public void setOwnerBindVehicleLpno(String ownerBindVehicleLpno) {
        this.ownerBindVehicleLpno = ownerBindVehicleLpno;
    }
}

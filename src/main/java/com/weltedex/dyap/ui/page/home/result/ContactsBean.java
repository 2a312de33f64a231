/*
 * Carries the customer-service phone numbers as a plain array; the getter returns the same array
 * the setter stored.
 */
package com.weltedex.dyap.ui.page.home.result;

/**
 * queryContactInfo 的返回：客服电话
 */
public class ContactsBean {
    public String[] phone;

    public String[] getPhone() {
        return phone;
    }

    public void setPhone(String[] phone) {
        this.phone = phone;
    }
}

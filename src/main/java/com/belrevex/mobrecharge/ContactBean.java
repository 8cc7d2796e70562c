/*
 * Pairs a name with a phone number, each stored exactly as the string passed in.
 */
package com.belrevex.mobrecharge;

public class ContactBean {
    private String name;
    private String phoneNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}

/*
 * Holds six account values as plain strings: user id, user name, first and last name, mobile
 * number and balance. Each value is stored and returned through a matching setter and getter, with
 * no checks or conversion. Every field reads null until its setter runs. The balance stays text,
 * so any arithmetic on it needs parsing by the caller.
 */
package com.belrevex.mobrecharge;

public class ChildBean {
    private String userId;
    private String userName;
    private String firstName;
    private String lastName;
    private String mobileNo;
    private String balance;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

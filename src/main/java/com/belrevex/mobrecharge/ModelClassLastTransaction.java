/*
 * Carries one transaction record as sixteen string fields. They run from recharge id and service
 * name through amount, status, opening and closing balance, to commission and the MDS, dist and
 * dealer values. Each setter stores its argument as given, and nothing is parsed or validated.
 * Amounts and balances therefore stay text, and any field never set reads null.
 */
package com.belrevex.mobrecharge;

public class ModelClassLastTransaction {
    private String rechargeId;
    private String serviceName;
    private String mobileNo;
    private String amount;
    private String status;
    private String operatorId;
    /**
     * The date is kept as text in whatever format the setter receives, so comparing dates as
     * strings only orders correctly if that format does.
     */
    private String createdDate;
    private String surcharge;
    private String incentive;
    private String rechargeType;
    /**
     * Opening and closing balance are stored independently, and no link between them and the
     * amount is checked here.
     */
    private String openingBal;
    private String closingBal;
    private String commission;
    private String MDS;
    private String dist;
    private String dealer;

    public String getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getIncentive() {
        return incentive;
    }

    public void setIncentive(String incentive) {
        this.incentive = incentive;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getOpeningBal() {
        return openingBal;
    }

    public void setOpeningBal(String openingBal) {
        this.openingBal = openingBal;
    }

    public String getClosingBal() {
        return closingBal;
    }

    public void setClosingBal(String closingBal) {
        this.closingBal = closingBal;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * The accessors keep the upper-case spelling, getMDS and setMDS, so name-based bean tools
     * report the property as MDS.
     */
    public String getMDS() {
        return MDS;
    }

    public void setMDS(String MDS) {
        this.MDS = MDS;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }
}

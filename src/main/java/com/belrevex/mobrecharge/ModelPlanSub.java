/*
 * Holds one plan entry's description, amount, talktime and validity as strings, each stored as set
 * with no parsing. ModelPlanMain gathers these entries into a list per category.
 */
package com.belrevex.mobrecharge;

public class ModelPlanSub {
    private String description;
    private String amount;
    private String talktime;
    private String validity;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}

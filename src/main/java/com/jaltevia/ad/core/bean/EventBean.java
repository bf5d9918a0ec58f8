/*
 * Holds one named event with an optional tag and optional revenue details, each kept as a String.
 * Revenue can be set as an amount and currency pair, or together with an item name and count.
 */
package com.jaltevia.ad.core.bean;

public class EventBean {
    private String amount;
    private String currency;;
    private String eventName;
    private String itemName;
    private String itemNum;
    private String tag;

    /**
     * Only the name and tag are set here; amount, currency, itemName and itemNum stay null until a
     * setter runs.
     */
    public EventBean(String eventName, String tag) {
        this.eventName = eventName;
        this.tag = tag;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEventName() {
        return eventName;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getItemNum() {
        return this.itemNum;
    }

    public String getTag() {
        return tag;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * Sets amount and currency together so the pair changes in one call; itemName and itemNum keep
     * whatever they held before.
     */
    public void setRevenue(String amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    /**
     * Overwrites all four revenue fields at once, so passing null for an item argument clears a
     * value set earlier by setItemName or setItemNum.
     */
    public void setRevenueExt(String amount,String currency,String itemName,String itemNum) {
        this.amount = amount;
        this.currency = currency;
        this.itemName = itemName;
        this.itemNum = itemNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Lists every field in one line, and unset fields print as "null".
     */
    @Override
    public String toString() {
        return "EventBean [eventName=" + eventName + ", currency=" + currency + ", amount=" + amount + ", itemName="
                + itemName + ", itemNum=" + itemNum + ", tag=" + tag + "]";
    }
}

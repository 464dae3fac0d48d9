/*
 * Carries a summary record for an account, shop, courier and district: order counts, amounts, fees
 * and payment status, each held as a plain field with a getter and setter. Only getAccDateStr
 * computes anything, turning accDate into display text; every other accessor just reads or writes
 * its field. Dates come in two forms, several as strings that are never parsed and accDate as a
 * Date.
 */
package com.pritaza.msdelivery.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Daily {
    private String accId;
    /**
     * accountDate, createDate, startDate and endDate stay as raw strings and are never parsed
     * here, unlike accDate.
     */
    private String accountDate;
    private String createDate;
    private String courierAccId;
    private String accUser;
    private String courier;
    private String startDate;
    private String endDate;
    private String districtId;
    private String districtName;
    private String shopAccId;
    /**
     * shopId is an Integer while the other identifiers in this record are Strings.
     */
    private Integer shopId;
    private String shopName;
    private String paystatus;
    private Integer dishNum;
    /**
     * orderNum, successOrderNum and failOrderNum are set independently; nothing here checks that
     * the success and fail counts add up to the total.
     */
    private Integer orderNum;
    private Integer successOrderNum;
    private Integer failOrderNum;
    /**
     * Amounts are Double values, so sums of them can carry binary rounding error and should be
     * formatted before display.
     */
    private Double failOrderAmt;
    private Double successOrderAmt;
    private Double amount;
    private Double payment;
    private Double deliveryFee;
    private Double deliveryRate;//骑手提成
    /**
     * accDate is the only Date field and the sole input of getAccDateStr.
     */
    private Date accDate;

    public Date getAccDate() {
        return accDate;
    }

    /**
     * Builds a new yyyy-MM-dd formatter on each call, using the device's default time zone, so the
     * same instant can show a different day in another zone; accDate must be set first or the
     * format call throws.
     */
    public String getAccDateStr()
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(accDate);

    }

    public String getAccId() {
        return accId;
    }

    public String getAccUser() {
        return accUser;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCourier() {
        return courier;
    }

    public String getCourierAccId() {
        return courierAccId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public Double getDeliveryRate() {
        return deliveryRate;
    }

    public Integer getDishNum() {
        return dishNum;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getEndDate() {
        return endDate;
    }

    public Double getFailOrderAmt() {
        return failOrderAmt;
    }

    public Integer getFailOrderNum() {
        return failOrderNum;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Double getPayment() {
        return payment;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getShopAccId() {
        return shopAccId;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStartDate() {
        return startDate;
    }

    public Double getSuccessOrderAmt() {
        return successOrderAmt;
    }

    public Integer getSuccessOrderNum() {
        return successOrderNum;
    }

    public void setAccDate(Date accDate) {
        this.accDate = accDate;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAccUser(String accUser) {
        this.accUser = accUser;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public void setCourierAccId(String courierAccId) {
        this.courierAccId = courierAccId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setDeliveryRate(Double deliveryRate) {
        this.deliveryRate = deliveryRate;
    }

    public void setDishNum(Integer dishNum) {
        this.dishNum = dishNum;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFailOrderAmt(Double failOrderAmt) {
        this.failOrderAmt = failOrderAmt;
    }

    public void setFailOrderNum(Integer failOrderNum) {
        this.failOrderNum = failOrderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setPayment(Double payment) {
        this.payment = payment;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setShopAccId(String shopAccId) {
        this.shopAccId = shopAccId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSuccessOrderAmt(Double successOrderAmt) {
        this.successOrderAmt = successOrderAmt;
    }

    public void setSuccessOrderNum(Integer successOrderNum) {
        this.successOrderNum = successOrderNum;
    }
}

/*
 * Serializable order data read only through getters, so every value comes from outside the class.
 * Money, distance and coordinates are Double and may be null, and orderType is a nullable Integer.
 * orderStatus is an int that reads 0 when never assigned.
 */
package com.pritaza.msdelivery.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 抢单订单。由服务器返回和极光推送的 JSON 解析得到，字段名即 JSON 的键。
 * b 开头的是发货（商家）一方，e 开头的是收货一方。
 * orderStatus：0/1 新订单，3 已抢单待取货，4 已取货配送中，6 已送达，14 中转，15 改派，16 已被他人抢走。
 * orderType：0/2 送货订单，1 取货订单，3 买货订单。
 */
public class Order implements Serializable {
    /**
     * Java serialization compares this value when reading an Order back, so keeping it fixed lets
     * stored or passed instances load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String orderCode;
    private Integer orderType;
    private int orderStatus;

    private String bName;
    private String bAddress;
    private String bDetialAddress;
    private String bTel;
    /**
     * Coordinates are boxed, so a missing one is null and unboxing it throws NullPointerException;
     * check before use.
     */
    private Double bLat;
    private Double bLng;

    private String eName;
    private String eAddress;
    private String eTel;
    private Double eLat;
    private Double eLng;
    /**
     * orAddress is a third address string, separate from bAddress and eAddress.
     */
    private String orAddress;

    /** 公里 */
    private Double distance;
    private Double deliveryCharge;
    /** 到付金额 */
    private Double totalCharge;
    /** 重量，单位 kg，按服务器给的原样显示 */
    private String weight;
    private String remark;

    /**
     * These three times are Date objects, unlike yTime, which is kept as text.
     */
    private Date createTime;
    private Date pickTime;
    private Date deliveryTime;
    /** "yyyy-MM-dd HH:mm:ss"，列表据此算出已等待的分钟数 */
    private String yTime;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Getter names keep the lower-case letter that follows get, as in getbName, geteLat and
     * getyTime, matching the field names.
     */
    public String getbName() {
        return bName;
    }

    public String getbAddress() {
        return bAddress;
    }

    public String getbDetialAddress() {
        return bDetialAddress;
    }

    public String getbTel() {
        return bTel;
    }

    public Double getbLat() {
        return bLat;
    }

    public Double getbLng() {
        return bLng;
    }

    public String geteName() {
        return eName;
    }

    public String geteAddress() {
        return eAddress;
    }

    public String geteTel() {
        return eTel;
    }

    public Double geteLat() {
        return eLat;
    }

    public Double geteLng() {
        return eLng;
    }

    public String getOrAddress() {
        return orAddress;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDeliveryCharge() {
        return deliveryCharge;
    }

    public Double getTotalCharge() {
        return totalCharge;
    }

    public String getWeight() {
        return weight;
    }

    public String getRemark() {
        return remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getPickTime() {
        return pickTime;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public String getyTime() {
        return yTime;
    }
}

/*
 * amount is a Double, so it is null when unset; check it before unboxing.
 */
package com.pritaza.msdelivery.entity;

/**
 * 众包配送员的账户余额（元），来自服务器返回的 "object"。
 */
public class Balance {
    private Double amount;

    public Double getAmount() {
        return amount;
    }
}

package com.pritaza.msdelivery.adapter;

/**
 * 订单列表适配器。这里只用到它的类型：MSCache 的 getAdapter/setAdapter 保存它。
 */
public class DeliveryListAdapter {
}

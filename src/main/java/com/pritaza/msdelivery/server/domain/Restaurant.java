package com.pritaza.msdelivery.server.domain;

import com.pritaza.msdelivery.domain.ShopInfo;

/**
 * 商铺（与任务订单的商铺信息字段相同）
 */
public class Restaurant extends ShopInfo {
}

package com.lanvilio.umspay.other;

/**
 * 订单详情：字段与订单信息相同
 */
public class OrderDetail extends OrderInfo {
}

/*
 * Shared constants for SMS state, order delivery status codes and business-area task status.
 */
package com.pritaza.msdelivery.domain;

/**
 * config
 *  
 */
public class StaticConfig {


	public static final int SMS_NOSEND = 0;// 短信未发送
	public static final int SMS_SENDED = 1;// 短信已发送
	/**
	 * These two reuse the values 0 and 1 of SMS_NOSEND and SMS_SENDED, so an int alone cannot show
	 * which set it came from.
	 */
	public static final int SMS_ORDER_RECIVER = 0;
	public static final int SMS_CAPTCHA = 1;

	// 服务端接口地址
	public static final String HTTP_URL = "https://delivery.example/json";
	
	//扭转未被接单的订单
	public static final String SEND_CHANGE = "9";
	
	//订单配送中，状态为 4
	public static final String SENDING = "4";
	//订单配送失败，状态为 5
	public static final String SEND_FAIL = "5";
	//订单配送完成，状态为 6
	public static final String SEND_COMPLETED = "6";
		
	//商圈任务为进行中，status 为 0
	public static final int TASK_GOING=0;
	//商圈任务已完成，status 为 1
	public static final int TASK_COMPLETED=1;
	

}

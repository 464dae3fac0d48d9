/*
 * A Notification subclass holding a fixed new-order message and a count that starts at 0.
 */
package com.pritaza.msdelivery.view;

import android.app.Notification;

public class Notifications extends Notification {

  private final String message = "有新的订单了哦";
  private int count = 0;

}

/*
 * Stand-in for the Baidu map SDK's old engine manager (com.baidu.mapapi.BMapManager), not the real
 * SDK. The app only declares a field of this type and never uses it, so the class has no members.
 */
package com.baidu.mapapi;

public class BMapManager {
}

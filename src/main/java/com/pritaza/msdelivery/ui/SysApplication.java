/*
 * Keeps a process-wide list of activities registered through addActivity; exitApp finishes each of
 * them and then ends the process. getInstance creates the single instance lazily.
 */
package com.pritaza.msdelivery.ui;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application {
	
	//创建一个activity的集合  
    private List<Activity> activities = new LinkedList<Activity>();  
    //单例  
    private static SysApplication instance;  
    //无参数的构造方法  
    private SysApplication(){}  
      
    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public synchronized static SysApplication getInstance() {  
        if (null == instance) {  
            instance = new SysApplication();  
        }  
        return instance;  
    }  
      
    //在每一个活动中存入集合操作  
    public void addActivity(Activity activity) {  
        // Activities stay in the list until exitApp runs; nothing in this class removes them.
        activities.add(activity);  
    }  
      
    //自定义退出方法：经遍历集合，finish所有的activity  
    public  void exitApp(){  
        try{  
            for (Activity activity:activities) {  
                // Null entries are skipped, so a null passed to addActivity is harmless.
                if (activity!=null) {  
                    activity.finish();  
                }
            }  
        }catch (Exception e) {  
            e.printStackTrace();  
        }finally{  
            // In finally, so the process exits even if finishing an activity throws.
            System.exit(0);  
        }  
    }  
      
    @Override  
    public void onLowMemory() {  
        super.onLowMemory();      
        System.gc();  
    } 

}

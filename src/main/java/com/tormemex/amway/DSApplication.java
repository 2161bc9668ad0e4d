/*
 * Application subclass that stores itself in a static field during onCreate, collects activities
 * passed to addActivity, and on exit finishes every collected activity and empties the list;
 * getCard reads the stored user name from preferences.
 */
package com.tormemex.amway;

import android.app.Activity;
import android.app.Application;

import com.tormemex.amway.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：应用实例，登记打开的界面，退出时全部关闭
 */
public class DSApplication extends Application {

    /**
     * Assigned only in onCreate, so getInstance returns null until the application has been
     * created.
     */
    private static DSApplication instance;

    private List<Activity> activityList = new ArrayList<Activity>();

    public static DSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // The list is cleared after finishing, so a later exit does not finish the same activities
        // again; an activity added twice is finished twice.
        activityList.clear();
    }

    /**
     * 功能描述：列表缓存按登录用户区分
     */
    public String getCard() {
        return SharedPreferencesHelper.getStringValue(Constants.PREF_USERNAME);
    }
}

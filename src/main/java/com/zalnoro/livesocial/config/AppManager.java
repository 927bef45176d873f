/*
 * Tracks open Activity instances in one static stack so screens can be found by class name,
 * finished one by one, or finished together. Activities are pushed by addNewStck or addBaseStck,
 * and addBaseStck first finishes an earlier instance of the same class. Lookups compare fully
 * qualified class names after cutting the requested name at its first "$". The remove and kill
 * methods drop entries from the stack, and the kill methods also call finish() on them. The stack
 * is null until the first add, and killAllBaseActivity sets it back to null, so every method
 * checks for null first.
 */
package com.zalnoro.livesocial.config;

import android.app.Activity;
import android.util.Log;

import java.util.Iterator;
import java.util.Stack;

/**
 * description: 1 管理Activity 栈 添加 获取 移除  2 退出APP
 */
public class AppManager {

    /**
     * Static and shared by every AppManager object; it is null before the first add and after
     * killAllBaseActivity.
     */
    public static Stack<Activity> mActivityStack;
    private static AppManager mAppManager;

    /**
     * description: 单例 获取到AppManager
     */
    public static AppManager getInstance() {

        // Created on the first call with no locking; later calls return that same object.
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    /**
     * 向activity堆栈里面加入一个新的Activity
     *
     * @param act 一个即将放入栈的 Activity
     */
    public void addNewStck(Activity act) {
        //如果是空的话  new Stack  再向里面添加
        if (mActivityStack == null || mActivityStack.size() == 0) {
            // A fresh stack replaces an empty one as well as a null one.
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(act);

    }

    /**
     * Keeps one tracked instance per class: when a second activity of the same class is pushed,
     * the first is removed and finished. getBaseActivity returns only the first match, so only one
     * earlier instance is finished per call.
     */
    public void addBaseStck(Activity act) {
        Activity oldActivity = getBaseActivity(act.getClass().getName());
        if (oldActivity != null)
            killBaseActivity(oldActivity);
        // Killing the old instance can leave the stack empty, and then a new stack is created
        // here.
        if (mActivityStack == null || mActivityStack.size() == 0) {
            mActivityStack = new Stack<>();
        }
        mActivityStack.add(act);
    }

    /**
     * 移除activity
     */
    public void removeBaseActivity(Activity activity) {
        // Drops the entry without finishing it; Stack.remove(Object) removes the first equal
        // element and does nothing when the activity is absent.
        if (mActivityStack != null && activity != null)
            mActivityStack.remove(activity);
    }

    /**
     * 获取当前Activity类名
     */
    public String getTopActivityName() {
        // Returns an empty string rather than null when nothing is tracked.
        String className = "";
        if (mActivityStack != null && mActivityStack.size() > 0) {
            // The last element is the most recently pushed activity.
            Activity activity = mActivityStack.get(mActivityStack.size() - 1);
            className = activity.getClass().getName();
        }
        return className;
    }

    /**
     * 删除activity
     *
     * @param activity 需要删除的Activity
     */
    public void killBaseActivity(Activity activity) {
        if (mActivityStack != null && activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭所有的活动
     */
    public void killAllBaseActivity() {
        if (mActivityStack != null && mActivityStack.size() > 0) {
            for (Activity base_activity : mActivityStack) {
                base_activity.finish();
            }
            mActivityStack.clear();
            mActivityStack = null;
        }
    }

    /**
     * Finishes every tracked activity except those whose class name contains one of the three
     * substrings. It only calls finish(), so the entries stay in mActivityStack.
     */
    public void killOtherBaseActivity() {
        if (mActivityStack != null && mActivityStack.size() > 0) {
            for (Activity base_activity : mActivityStack) {
                Log.d("CVC", "activity.getClass().getName(): " + base_activity.getClass().getName());
                // This is a substring match, so any class whose qualified name contains
                // "IndexActivity" anywhere is also kept.
                if (base_activity.getClass().getName().contains("ActivityCompanyList") || base_activity.getClass().getName().contains("ActivityCompanySearch") ||  base_activity.getClass().getName().contains("IndexActivity")) {
                    Log.d("CVC", "-----ActivityCompanyList...ActivityCompanySearch");
                } else {
                    base_activity.finish();
                }
            }
        }
    }

    /**
     * The given name is cut at its first "$" but tracked names are not, so "a.Main$1" matches a
     * tracked "a.Main", while a tracked nested class never matches.
     */
    public boolean hasBaseActivity(String class_name) {
        boolean result = false;
        if (mActivityStack != null) {
            if (class_name.contains("$")) {
                int pos = class_name.indexOf("$");
                class_name = class_name.substring(0, pos);
            }
            if (mActivityStack != null && mActivityStack.size() > 0) {
                for (Activity base_activity : mActivityStack) {
                    String activity_class_name = base_activity.getClass().getName();
                    Log.i("CVC", "activity_class_name  " + activity_class_name);
                    if (activity_class_name.equals(class_name)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public Activity getBaseActivity(String class_name) {
        // Returns the first match in push order, bottom of the stack first, or null.
        Activity result = null;
        if (mActivityStack == null)
            return result;
        if (class_name.contains("$")) {
            int pos = class_name.indexOf("$");
            class_name = class_name.substring(0, pos);
        }
        if (mActivityStack != null && mActivityStack.size() > 0) {
            for (Activity base_activity : mActivityStack) {
                String activity_class_name = base_activity.getClass().getName();
                Log.d("CVC","activity_class_name" + activity_class_name);
                Log.d("CVC","class_name" + class_name);
                if (activity_class_name.equals(class_name)) {
                    result = base_activity;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Both the given name and each tracked name are cut at the first "$", so "com.x.Main$Inner"
     * and a tracked "com.x.Main" count as the same class.
     */
    public void killBaseActivity(String cls) {
        if (cls.contains("$")) {
            int pos = cls.indexOf("$");
            cls = cls.substring(0, pos);
        }
        if (mActivityStack != null) {

            // Iterator.remove lets matching entries be dropped while the stack is being walked.
            Iterator<Activity> it = mActivityStack.iterator();
            if (it != null && mActivityStack != null) {
                while (it.hasNext()) {
                    try {
                        Activity ac = it.next();
                        String classname = ac.getClass().getName();
                        if (classname.contains("$")) {
                            int pos = classname.indexOf("$");
                            classname = classname.substring(0, pos);
                        }
                        if (classname.equals(cls)) {
                            // 通过迭代器移除，避免遍历中修改栈
                            it.remove();
                            ac.finish();
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Second pass over the remaining entries; any whose cut name still equals cls is
            // removed and finished through killBaseActivity(Activity).
            for (Activity base_activity : mActivityStack) {
                Log.d("AAA___getName():", base_activity.getClass().getName()
                        + " ___" + base_activity.getClass().getName());
                String classname = base_activity.getClass().getName();
                if (classname.contains("$")) {
                    int pos = classname.indexOf("$");
                    classname = classname.substring(0, pos);
                }
                if (classname.equals(cls)) {
                    killBaseActivity(base_activity);
                }
            }
        }
    }
}

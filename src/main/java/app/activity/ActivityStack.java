/*
 * Keeps one shared list of live activities in creation order. BaseActivity pushes each activity in
 * onCreate and removes it in onDestroy, and callers use the list to finish one class, finish all,
 * or read the newest.
 */
package app.activity;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc   : Activity 栈管理类
 */
public class ActivityStack{

    public static volatile ActivityStack instance;
    // 存放 App 所有的 Activity
    public final CopyOnWriteArrayList<Activity> activities;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public ActivityStack() {
        activities = new CopyOnWriteArrayList<>();
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes every entry that is this same object, not just the first; i and count step back
     * after a removal so the entry that shifted into slot i is still checked.
     */
    public synchronized void remove(Activity activity) {
        for (int i = 0, count = activities.size(); i < count; i++) {
            if (activities.get(i) == activity) {
                activities.remove(i);
                i--;
                count--;
            }
        }
    }

    /**
     * finish only asks each activity to close; entries leave the list later, when their onDestroy
     * calls remove.
     */
    public void finishAll() {
        for (int i = 0, count = activities.size(); i < count; i++) {
            activities.get(i).finish();
        }
    }

    /**
     * 关闭指定的 Activity
     */
    public void finishActivity(Class<? extends Activity> aClass) {
        // Matches by canonical class name and stops at the first hit, which is the oldest instance
        // because push appends.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity.getClass().getCanonicalName().equals(aClass.getCanonicalName())) {
                activity.finish();
                break;
            }
        }
    }

    /**
     * On an empty list this asks for index -1 and throws IndexOutOfBoundsException.
     */
    public Activity getTop() {
        return activities.get(activities.size() - 1);
    }


}

/*
 * Keeps a static handle to the running application and a list of activities that callers register
 * and unregister. onCreate stores the handle, and Companion.getInstance throws
 * IllegalStateException until that has happened. finishAll finishes every activity still in the
 * list, newest first.
 */
package tech.brimevo.smshelper;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppContext extends Application {
    public static final Companion Companion = new Companion();

    /**
     * Public, so reading it directly skips the null check in getInstance and can yield null before
     * onCreate has run.
     */
    public static AppContext instance;

    /**
     * 持有所有Activity并且在结束全部Activity的时候使用.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * 全部结束!
     */
    public final void finishAll() {
        // finish in reverse order of registration, iterating over a copy
        List<Activity> reversed = new ArrayList<>(activities);
        Collections.reverse(reversed);
        for (Activity activity : reversed) {
            // The list itself is left as it is; each entry stays until removeActivity is called
            // for it.
            activity.finish();
        }
    }

    /**
     * 添加一个Activity
     */
    public final void addActivity(Activity activity) {
        // There is no duplicate check: an activity added twice is listed twice and is finished
        // twice by finishAll.
        activities.add(activity);
    }

    /**
     * 移除一个Activity
     */
    public final void removeActivity(Activity activity) {
        // Removes only the first equal entry, so a twice-added activity needs two calls.
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Companion.setInstance(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppContext getInstance() {
            if (instance == null) {
                throw new IllegalStateException("instance has not been initialized");
            }
            return instance;
        }

        public final void setInstance(AppContext context) {
            instance = context;
        }
    }
}

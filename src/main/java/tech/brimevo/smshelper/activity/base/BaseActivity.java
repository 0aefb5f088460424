/*
 * Base for AppCompat screens that registers each instance with the AppContext singleton while it
 * lives, can show a white back arrow in the action bar, and memoizes findViewById lookups.
 * Subclasses turn the arrow on by overriding shouldShowBackButton, which onCreate reads after
 * super.onCreate. Tapping the arrow reaches onOptionsItemSelected, which calls onBackPressed.
 */
package tech.brimevo.smshelper.activity.base;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

import tech.brimevo.smshelper.AppContext;
import tech.brimevo.smshelper.R;
import tech.brimevo.smshelper.common.AndroidUtils;

public class BaseActivity extends AppCompatActivity {

    private HashMap viewCache;

    /**
     * The map is created on first use. A lookup that finds no view stores null, but get then
     * returns null, so that id is searched again on every call.
     */
    public View getCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            viewCache.put(
                    Integer.valueOf(viewId),
                    view
            );
        }
        return view;
    }

    protected boolean shouldShowBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppContext.Companion.getInstance().addActivity(this);
        if (shouldShowBackButton()) {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
            Drawable drawable =
                    getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            android.support.v4.graphics.drawable.DrawableCompat
                    .setTint(drawable, AndroidUtils.getColor2$default(R.color.colorWhite, null, 2, null));
            if (bar != null) {
                bar.setHomeAsUpIndicator(drawable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.Companion.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // The result of super is still returned after going back, so the home item is not reported
        // as handled here.
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Wraps a framework PreferenceActivity around the support library's AppCompatDelegate, so menus,
 * titles and content views go through the delegate rather than the plain activity. Every content,
 * menu and lifecycle override here calls getDelegate, which reads the Lazy built from
 * DelegateFactory; the first call creates the delegate and later calls share that one instance.
 * The activity also reports itself to the AppContext singleton through addActivity in onCreate and
 * removeActivity in onDestroy.
 */
package tech.brimevo.smshelper.activity.base;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import tech.brimevo.smshelper.AppContext;

public class AppCompatPreferenceActivity extends PreferenceActivity {
    private final Lazy delegateLazy;

    /**
     * {@link PreferenceActivity} that forwards its lifecycle and content calls
     * to a lazily created {@link AppCompatDelegate}.
     */
    public AppCompatPreferenceActivity() {
        // The delegate is built on the first getDelegate call, not during construction, so
        // AppCompatDelegate.create receives an activity whose constructor has finished.
        delegateLazy = LazyKt.lazy(new DelegateFactory());
    }

    private final AppCompatDelegate getDelegate() {
        return (AppCompatDelegate) delegateLazy.getValue();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(params, "params");
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        MenuInflater inflater = getDelegate().getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "delegate.menuInflater");
        return inflater;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // installViewFactory must run before the delegate's onCreate and before super.onCreate, so
        // the delegate's inflation hooks are in place before any view is inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
        AppContext.Companion.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The superclass is torn down first and the delegate after it, the reverse of the onCreate
        // order.
        super.onDestroy();
        getDelegate().onDestroy();
        AppContext.Companion.getInstance().removeActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        getDelegate().onPostCreate(bundle);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int i) {
        Intrinsics.checkNotNullParameter(title, "title");
        super.onTitleChanged(title, i);
        // Passes the new title to the delegate as well, so its action bar shows the same text as
        // the framework title.
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int i) {
        getDelegate().setContentView(i);
    }

    @Override
    public void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(params, "params");
        getDelegate().setContentView(view, params);
    }

    /**
     * Function0 of arity 0 (hence super(0)) that the Lazy invokes once to produce the delegate.
     */
    final class DelegateFactory extends Lambda implements Function0 {

        @Override
        public Object invoke() {
            return createDelegate();
        }

        public final AppCompatDelegate createDelegate() {
            // Passes a null callback, so the delegate gets no extra AppCompat callback beyond the
            // activity itself.
            return AppCompatDelegate.create(AppCompatPreferenceActivity.this, null);
        }

        DelegateFactory() {
            super(0);
        }
    }
}

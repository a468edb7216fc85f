/*
 * Adds AndroidAnnotations wiring to LanguageSelectorActivity: the Navigator_ singleton is injected
 * in init_, views are bound when content is set, and the screen can be launched through the static
 * intent builders. onCreate swaps in this activity's OnViewChangedNotifier around init_ and the
 * parent's onCreate, restores the old one, then sets activity_language_selector. That notification
 * fills toolbar and frameLayoutContent and calls afterViews.
 */
package com.valmevia.nextapp2.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Navigator_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the navigator into LanguageSelectorActivity, binds its views and sends
 * the toolbar home arrow to up().
 */
public final class LanguageSelectorActivity_
    extends LanguageSelectorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving the previous notifier lets the restore below put back whatever was installed, so
        // code outside this activity keeps the notifier it had.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set only after the parent's onCreate, so the parent runs before any view
        // field is bound and must not rely on them.
        setContentView(R.layout.activity_language_selector);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the notifier installed above, which ties this listener to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = Navigator_.getInstance_(this);
    }

    /**
     * All three setContentView forms notify, so any way of replacing the content rebinds toolbar
     * and frameLayoutContent.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LanguageSelectorActivity_.IntentBuilder_ intent(Context context) {
        return new LanguageSelectorActivity_.IntentBuilder_(context);
    }

    public static LanguageSelectorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LanguageSelectorActivity_.IntentBuilder_(fragment);
    }

    public static LanguageSelectorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LanguageSelectorActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        // If the inflated layout lacks this id, frameLayoutContent is null when afterViews runs.
        frameLayoutContent = ((FrameLayout) hasViews.findViewById(R.id.content_languageSelector_frameLayout_content));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes to up(); every other item falls back to the framework's
        // handling.
        if (item.getItemId() == android.R.id.home) {
            return up();
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds intents for LanguageSelectorActivity_; the constructor used decides who starts the activity and who gets
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LanguageSelectorActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LanguageSelectorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment builder takes its context from fragment.getActivity() when it is
            // constructed, not when the intent is started.
            super(fragment.getActivity(), LanguageSelectorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LanguageSelectorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null launcher wins: support fragment, then platform fragment, then an
            // Activity context through ActivityCompat. Any other context gets startActivity, and
            // requestCode is ignored.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context, such as the application context, cannot receive
                        // a result, so the request code has no effect here.
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // The PostActivityStarter is built on the builder's context, whichever path launched
            // the activity.
            return new PostActivityStarter(context);
        }

    }

}

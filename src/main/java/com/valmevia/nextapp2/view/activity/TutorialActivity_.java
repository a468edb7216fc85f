/*
 * Extends TutorialActivity to set its navigator, read the goToMain boolean from the launching
 * intent, bind the toolbar and close button, and build launch intents. In onCreate, init_ runs
 * before super.onCreate while this activity's own notifier is installed, so it receives this
 * class's registration as view listener. Each setContentView variant then fires onViewChanged,
 * which looks up the views, attaches the close handler and calls afterViews. setIntent reads the
 * extra again, so a replaced intent can update goToMain. IntentBuilder_ writes under the same key,
 * so calling goToMain(true) on the builder leaves goToMain true in the launched activity.
 */
package com.valmevia.nextapp2.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.util.Navigator_;
import com.valmevia.nextapp2.view.control.CustomButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the navigator and the goToMain extra into TutorialActivity, binds its
 * views and wires the close button.
 */
public final class TutorialActivity_
    extends TutorialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.goToMain.
     */
    public final static String GO_TO_MAIN_EXTRA = "goToMain";
    /**
     * Holds this activity's view-listener registration; its notifyViewChanged call is what runs
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration made inside init_ lands on it; the
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so navigator and goToMain are already set when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after the old notifier is restored; the override below still reaches
        // onViewChanged because it calls onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_tutorial);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        navigator = Navigator_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content view exists, so the findViewById lookups in
        // onViewChanged can see the layout's views.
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

    /**
     * Each factory returns a new builder. The Context form starts from any context, while the
     * fragment forms also send the result back to that fragment.
     */
    public static TutorialActivity_.IntentBuilder_ intent(Context context) {
        return new TutorialActivity_.IntentBuilder_(context);
    }

    public static TutorialActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TutorialActivity_.IntentBuilder_(fragment);
    }

    public static TutorialActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TutorialActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks; toolbar is assigned as-is, but the
        // button gets a listener only when it is found.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        customButtonClose = ((CustomButton) hasViews.findViewById(R.id.content_tutorial_custombutton_close));
        if (customButtonClose != null) {
            customButtonClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TutorialActivity_.this.onCloseClicked();
                }

            });
        }
        // Runs after both fields are assigned, and again on every later setContentView call, since
        // each one triggers onViewChanged.
        afterViews();
    }

    /**
     * goToMain keeps its current value when the intent has no extras or lacks the key.
     */
    private void injectExtras_() {
        // A null bundle or a missing key leaves goToMain unchanged, so an intent built without the
        // extra keeps the field's default.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GO_TO_MAIN_EXTRA)) {
                goToMain = extras_.getBoolean(GO_TO_MAIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Called after super.setIntent, so getIntent() already returns the new intent when the
        // extras are read.
        injectExtras_();
    }

    /**
     * Builds intents for TutorialActivity_; the constructor used decides who starts the activity and who gets
     * the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TutorialActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on the constructor used; both null
         * means the builder was made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TutorialActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder's context is the fragment's activity, read once when the builder is
            // constructed.
            super(fragment.getActivity(), TutorialActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TutorialActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then the
            // context; the support-fragment path passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under GO_TO_MAIN_EXTRA, the key injectExtras_ reads, and returns the
         * builder so further calls can be chained.
         */
        public TutorialActivity_.IntentBuilder_ goToMain(boolean goToMain) {
            return super.extra(GO_TO_MAIN_EXTRA, goToMain);
        }

    }

}

/*
 * Binds TutorialFragment's page indicator and view pager from fragment_tutorial and supplies its
 * pager adapter. The adapter is obtained in onCreate, before the superclass runs, so it exists
 * before any view does. onCreateView supplies the layout when the superclass gives none.
 * onViewCreated then fires onViewChanged, which sets circleIndicator and viewPagerTutorial and
 * then calls afterViews.
 */
package com.valmevia.nextapp2.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.adapter.TutorialPagerAdapter_;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of TutorialFragment that binds its views and pager adapter. Create it through builder()
 * so this wiring runs.
 */
public final class TutorialFragment_
    extends TutorialFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap around init_ makes this fragment the listener of its own notifier for
        // the views built in onViewCreated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before the view is created and after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutorial, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Only the views are cleared; tutorialPagerAdapter stays, since it is set in onCreate and
        // not rebuilt with the view.
        circleIndicator = null;
        viewPagerTutorial = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The activity is already attached when onCreate runs, so it is available for the adapter
        // here.
        tutorialPagerAdapter = TutorialPagerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs here, after the superclass has seen the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TutorialFragment_.FragmentBuilder_ builder() {
        return new TutorialFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        circleIndicator = ((CircleIndicator) hasViews.findViewById(R.id.fragment_tutorial_circleIndicator));
        viewPagerTutorial = ((ViewPager) hasViews.findViewById(R.id.fragment_tutorial_viewPager_tutorial));
        // afterViews comes only after both fields are set.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TutorialFragment_.FragmentBuilder_, TutorialFragment>
    {


        @Override
        public TutorialFragment build() {
            // build() returns the wiring subclass, so fragments made through builder() get these
            // bindings.
            TutorialFragment_ fragment_ = new TutorialFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Binds LanguageSelectorFragment's spinner, next button, button background and drop-down arrow
 * from fragment_language_selector, then hands over to afterViews. onCreate registers this fragment
 * on its own notifier. onCreateView supplies the layout when the superclass gives none, and
 * onViewCreated fires onViewChanged, which reads each view through findViewById. No builder method
 * adds arguments, so build() only passes on the builder's bundle.
 */
package com.valmevia.nextapp2.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LanguageSelectorFragment that binds its views. Create it through builder() so this
 * wiring runs.
 */
public final class LanguageSelectorFragment_
    extends LanguageSelectorFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored so registrations outside this onCreate go where they
        // did before.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // When there is no content view yet, or it has already been destroyed, lookups answer
            // null.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_language_selector is used only when the superclass returned no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_language_selector, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The four bound views are released with the view; onViewChanged binds them again on the
        // next one.
        mSpinnerLanguage = null;
        mButtonNext = null;
        mBGNext = null;
        mDropArrow = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Only registration is needed here: this fragment injects no arguments or beans.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LanguageSelectorFragment_.FragmentBuilder_ builder() {
        return new LanguageSelectorFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSpinnerLanguage = ((Spinner) hasViews.findViewById(R.id.fragment_language_selector_spinner_language));
        // Each cast fails with ClassCastException if the id names another kind of view, and a
        // missing id leaves the field null.
        mButtonNext = ((CustomTextView) hasViews.findViewById(R.id.fragment_language_selector_customTextView_status));
        mBGNext = ((CustomImageView) hasViews.findViewById(R.id.fragment_language_selector_customImageView_status));
        mDropArrow = ((ImageView) hasViews.findViewById(R.id.fragment_language_selector_dropdown_arrow));
        // Called only after all four fields are set, so the superclass setup can use them.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LanguageSelectorFragment_.FragmentBuilder_, LanguageSelectorFragment>
    {


        @Override
        public LanguageSelectorFragment build() {
            // Creates the wiring subclass and returns it under the superclass type.
            LanguageSelectorFragment_ fragment_ = new LanguageSelectorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

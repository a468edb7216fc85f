/*
 * Shows a swipeable tutorial of four drawable images with a circle page indicator. The framework
 * binds the pager, indicator and adapter before init runs, and init fills the pages and links the
 * views.
 */
package com.valmevia.nextapp2.view.fragment;

import android.support.v4.view.ViewPager;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.adapter.TutorialPagerAdapter;
import com.valmevia.nextapp2.view.adapter.page.TutorialPage;

import me.relex.circleindicator.CircleIndicator;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutorial)
public class TutorialFragment extends AbstractBaseFragment {

    @ViewById(R.id.fragment_tutorial_circleIndicator)
    CircleIndicator circleIndicator;

    @ViewById(R.id.fragment_tutorial_viewPager_tutorial)
    ViewPager viewPagerTutorial;

    @Bean
    TutorialPagerAdapter tutorialPagerAdapter;

    /**
     * Goes through the builder so the instance is the subclass that performs the view and bean
     * injection.
     */
    public static TutorialFragment newInstance() {
        return TutorialFragment_.builder().build();
    }

    @Override
    void init() {
        tutorialPagerAdapter.addPage(0, new TutorialPage(R.drawable.tut_connection));
        tutorialPagerAdapter.addPage(1, new TutorialPage(R.drawable.tut_menu));
        tutorialPagerAdapter.addPage(2, new TutorialPage(R.drawable.tut_main));
        tutorialPagerAdapter.addPage(3, new TutorialPage(R.drawable.tut_config));
        viewPagerTutorial.setAdapter(tutorialPagerAdapter);
        circleIndicator.setViewPager(viewPagerTutorial);
    }

}

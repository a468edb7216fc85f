/*
 * Shows a language picker and reports the user's choice to the host activity. On attach the
 * activity must implement LanguageInteractionListener. init fills the spinner from a string array
 * and preselects the item matching the stored "languageSelected" code. Tapping either the next
 * text or its background image passes the spinner's selected position to the listener.
 */
package com.valmevia.nextapp2.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.view.control.CustomImageView;
import com.valmevia.nextapp2.view.control.CustomTextView;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_language_selector)
public class LanguageSelectorFragment extends AbstractBaseFragment{

    @ViewById(R.id.fragment_language_selector_spinner_language) Spinner mSpinnerLanguage;
    @ViewById(R.id.fragment_language_selector_customTextView_status) CustomTextView mButtonNext;
    @ViewById(R.id.fragment_language_selector_customImageView_status) CustomImageView mBGNext;
    @ViewById(R.id.fragment_language_selector_dropdown_arrow) ImageView mDropArrow;

    /**
     * Holds the host activity, set in onAttach and cleared in onDetach, so the click handlers skip
     * the callback while detached.
     */
    LanguageInteractionListener listener;

    public interface LanguageInteractionListener {
        void onNextClick(int idLanguage);
    }

    public static LanguageSelectorFragment newInstance() {
        return LanguageSelectorFragment_.builder().build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            // A host that doesn't implement the interface fails here with a RuntimeException
            // instead of failing later on the first click.
            listener = (LanguageInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException("Debes implementar LanguageSelectorFragment.LanguageInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    void init() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.paises, R.layout.spinner_item);
        mSpinnerLanguage.setAdapter(adapter);

        SharedPreferences settings = getActivity().getSharedPreferences("NEXT-CONFIG", Context.MODE_PRIVATE);
        // Falls back to "es" when nothing has been stored under "NEXT-CONFIG".
        String idioma = settings.getString("languageSelected", "es");

        // Codes map to fixed positions 0 to 3, so this order must match the array resource's item
        // order; an unknown code leaves the spinner's existing selection unchanged.
        if(idioma.equals("es")){
            mSpinnerLanguage.setSelection(0);
        } else if(idioma.equals("ca")){
            mSpinnerLanguage.setSelection(1);
        } else if(idioma.equals("eu")){
            mSpinnerLanguage.setSelection(2);
        } else if(idioma.equals("en")){
            mSpinnerLanguage.setSelection(3);
        }

        mDropArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lets the arrow image open the dropdown the same way a tap on the spinner does.
                mSpinnerLanguage.performClick();
            }
        });

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener receives the zero-based position, not the language code: with "eu"
                // stored and no change by the user, 2 is sent.
                int idLanguage = mSpinnerLanguage.getSelectedItemPosition();
                if(listener != null)
                    listener.onNextClick(idLanguage);
            }
        });

        mBGNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same action as the next text, so either view advances.
                int idLanguage = mSpinnerLanguage.getSelectedItemPosition();
                if(listener != null)
                    listener.onNextClick(idLanguage);
            }
        });
    }
}

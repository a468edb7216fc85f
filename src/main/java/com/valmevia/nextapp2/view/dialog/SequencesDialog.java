/*
 * Shows a vertical list of the Sequence values passed in as a fragment argument and reports the
 * one the user taps to the host activity. newInstance hands the list to the builder. onAttach
 * requires the activity to implement OnSequenceSelectedListener. init fills the adapter and sets
 * up the RecyclerView. A tap closes the dialog and then notifies the listener, while the cancel
 * button only closes it.
 */
package com.valmevia.nextapp2.view.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.view.adapter.RecyclerViewBaseAdapter;
import com.valmevia.nextapp2.view.adapter.SequenceRecyclerAdapter;
import com.valmevia.nextapp2.view.adapter.item.SequenceItemView;
import com.valmevia.nextapp2.view.control.CustomTextView;
import com.valmevia.nextapp2.view.control.VerticalSpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Diálogo con el listado de sequences.
 */
@EFragment(R.layout.dialog_sequences)
public class SequencesDialog extends AbstractBaseDialog
        implements RecyclerViewBaseAdapter.OnItemClickListener<Sequence, SequenceItemView> {

    @Bean
    SequenceRecyclerAdapter adapter;

    /**
     * Holds the host activity cast to the callback interface. It is null between onDetach and the
     * next onAttach, which is why onItemClick checks it.
     */
    private OnSequenceSelectedListener listener;

    /**
     * Read from the fragment arguments and passed unchanged to the adapter in init.
     */
    @FragmentArg
    ArrayList<Sequence> sequences;

    @ViewById(R.id.dialog_sequences_recyclerView_sequences)
    RecyclerView recyclerViewSequences;

    @ViewById(R.id.dialog_sequences_customTextView_title)
    CustomTextView customTextViewTitle;

    /**
     * Crea una instancia de SequencesDialog resultado de hinchar un fragment.
     *
     * @param sequences lista de secuencias.
     * @return fragment.
     */
    public static SequencesDialog newInstance(ArrayList<Sequence> sequences) {
        return SequencesDialog_
                .builder()
                .sequences(sequences)
                .build();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // Any activity not implementing the interface makes this cast fail, and the failure is
            // rethrown as a RuntimeException. The dialog can therefore only be attached to an
            // activity that implements the callback.
            listener = (OnSequenceSelectedListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Debes implementar SequencesDialog.OnSequenceSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops a detached activity from receiving a selection.
        listener = null;
    }

    @Override
    void init() {
        customTextViewTitle.setText(getString(R.string.dialog_sequences_title));
        // The items are added before the adapter is attached to the RecyclerView.
        adapter.addItems(sequences);
        adapter.setOnItemClickListener(this);

        recyclerViewSequences.setAdapter(adapter);
        recyclerViewSequences.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds spacing based on the margin dimension, in mode ONLY_LAST.
        recyclerViewSequences.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.margin), VerticalSpaceItemDecoration.Mode.ONLY_LAST));
    }

    @Click(R.id.dialog_sequences_button_cancel)
    void onCancel() {
        dismiss();
    }

    @Override
    public void onItemClick(int position, SequenceItemView view, Sequence data) {
        // Closes the dialog first and then passes the tapped Sequence to the host, but only while
        // a listener is still set.
        dismiss();
        if (listener != null)
            listener.onSequenceSelected(data);
    }

    @Override
    public boolean onLongItemClick(int position, SequenceItemView view, Sequence data) {
        // A long press does nothing except return true.
        return true;
    }

    /**
     * Clase que permite notificar cuándo fue pulsada una secuencia.
     */
    public interface OnSequenceSelectedListener {
        /**
         * Receives the Sequence that was tapped, after the dialog has been dismissed.
         */
        void onSequenceSelected(Sequence sequence);
    }

}

/*
 * Wires SequencesDialog to its layout and arguments. builder().sequences(list).build() stores the
 * list in the arguments. onCreate reads it into sequences and gets the adapter before the
 * superclass runs, and onCreateView supplies dialog_sequences. onViewCreated then triggers
 * onViewChanged, which binds the recycler view, the title and the cancel button and then calls
 * afterViews. onDestroyView clears every bound field, so a recreated view is bound afresh by the
 * same path.
 */
package com.valmevia.nextapp2.view.dialog;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Sequence;
import com.valmevia.nextapp2.view.adapter.SequenceRecyclerAdapter_;
import com.valmevia.nextapp2.view.control.CustomTextView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SequencesDialog_
    extends SequencesDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Key shared by the builder's sequences() and injectFragmentArguments_; a list stored under
     * any other key is never read.
     */
    public static final String SEQUENCES_ARG = "sequences";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped for the duration of onCreate, so init_ registers this dialog on
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made outside this onCreate off
        // this dialog's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // answers null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialog_sequences is inflated only if the superclass returned no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_sequences, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the destroyed hierarchy go while the fragment lives
        // on; onViewChanged sets them again for the next view.
        contentView_ = null;
        recyclerViewSequences = null;
        customTextViewTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The sequences are read before super.onCreate, so they are set before the views are built.
        injectFragmentArguments_();
        // The activity is attached by the time onCreate runs, so the adapter is obtained with it
        // before any view exists.
        adapter = SequenceRecyclerAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged with this dialog, whose findViewById searches the
        // contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SequencesDialog_.FragmentBuilder_ builder() {
        return new SequencesDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewSequences = ((RecyclerView) hasViews.findViewById(R.id.dialog_sequences_recyclerView_sequences));
        customTextViewTitle = ((CustomTextView) hasViews.findViewById(R.id.dialog_sequences_customTextView_title));
        {
            View view = hasViews.findViewById(R.id.dialog_sequences_button_cancel);
            // A layout without the cancel button simply gets no listener.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // SequencesDialog_.this names the dialog, not the anonymous listener, as
                        // the target of the no-argument onCancel.
                        SequencesDialog_.this.onCancel();
                    }

                }
                );
            }
        }
        // Runs last, once every field and click listener is bound.
        afterViews();
    }

    @SuppressWarnings("unchecked")
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or none under SEQUENCES_ARG, sequences keeps whatever value it
        // already had.
        if (args_!= null) {
            if (args_.containsKey(SequencesDialog_.SEQUENCES_ARG)) {
                sequences = ((ArrayList<Sequence>) args_.getSerializable(SEQUENCES_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SequencesDialog_.FragmentBuilder_, SequencesDialog>
    {


        @Override
        public SequencesDialog build() {
            SequencesDialog_ fragment_ = new SequencesDialog_();
            // args is the builder's Bundle, holding whatever sequences() put in it; the subclass
            // is created so that its wiring runs.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SequencesDialog_.FragmentBuilder_ sequences(ArrayList<Sequence> sequences) {
            // The list travels as a Serializable, so it is restored when the dialog is recreated.
            args.putSerializable(SEQUENCES_ARG, sequences);
            return this;
        }

    }

}

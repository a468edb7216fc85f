package com.valmevia.nextapp2.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.model.vo.Step;

/**
 * Diálogo para elegir un número entre un mínimo y un máximo para un bloque. El número se entrega a
 * la actividad que lo muestra, que debe implementar OnNumberSelectedListener.
 */
public class NumberPickerDialog extends DialogFragment {

    private static final String ARG_TYPE = "type";
    private static final String ARG_MIN = "min";
    private static final String ARG_MAX = "max";
    private static final String ARG_TITLE_RES = "titleRes";

    /**
     * Crea el diálogo con sus argumentos.
     *
     * @param type      tipo del bloque que recibe el número.
     * @param min       valor mínimo, el que se muestra al abrir.
     * @param max       valor máximo.
     * @param titleRes  id del texto del título.
     * @return diálogo.
     */
    public static NumberPickerDialog newInstance(Step.StepType type, int min, int max, int titleRes) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putInt(ARG_MIN, min);
        args.putInt(ARG_MAX, max);
        args.putInt(ARG_TITLE_RES, titleRes);

        NumberPickerDialog dialog = new NumberPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final Step.StepType type = (Step.StepType) args.getSerializable(ARG_TYPE);

        final NumberPicker numberPicker = new NumberPicker(getActivity());
        numberPicker.setMinValue(args.getInt(ARG_MIN));
        numberPicker.setMaxValue(args.getInt(ARG_MAX));
        numberPicker.setValue(args.getInt(ARG_MIN));
        numberPicker.setWrapSelectorWheel(false);

        return new android.app.AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_TITLE_RES))
                .setView(numberPicker)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnNumberSelectedListener) getActivity()).onNumberSelected(type, numberPicker.getValue());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Número elegido para un bloque del tipo con el que se abrió el diálogo.
     */
    public interface OnNumberSelectedListener {
        void onNumberSelected(Step.StepType type, int value);
    }
}

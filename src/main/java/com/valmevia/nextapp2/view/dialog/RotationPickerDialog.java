package com.valmevia.nextapp2.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valmevia.nextapp2.R;
import com.valmevia.nextapp2.commons.Keys;
import com.valmevia.nextapp2.model.vo.Step;

/**
 * Diálogo para elegir el ángulo de giro, en grados, de un bloque de giro. El ángulo se entrega a la
 * actividad que lo muestra, que debe implementar OnRotationSelectedListener.
 */
public class RotationPickerDialog extends DialogFragment {

    private static final String ARG_TYPE = "type";

    /**
     * Ángulos ofrecidos, en grados; el robot los recibe tal cual (LEFT_n, RIGHT_n).
     */
    private static final int[] ANGLES = {45, 90, 135, 180};

    /** Posición del ángulo elegido; empieza en el giro por defecto. */
    private int selected;

    /**
     * Crea el diálogo para un bloque de giro.
     *
     * @param type  ROTATE_LEFT o ROTATE_RIGHT.
     * @return diálogo.
     */
    public static RotationPickerDialog newInstance(Step.StepType type) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);

        RotationPickerDialog dialog = new RotationPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Step.StepType type = (Step.StepType) getArguments().getSerializable(ARG_TYPE);

        String[] labels = new String[ANGLES.length];
        for (int i = 0; i < ANGLES.length; i++) {
            labels[i] = ANGLES[i] + "°";
            if (ANGLES[i] == Keys.BlockDefaultValues.giroDefecto)
                selected = i;
        }

        // The block's own label, given no value, names the turn.
        int titleRes = type == Step.StepType.ROTATE_LEFT ? R.string.block_rotate_left : R.string.block_rotate_right;

        return new android.app.AlertDialog.Builder(getActivity())
                .setTitle(getString(titleRes, "").trim())
                .setSingleChoiceItems(labels, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnRotationSelectedListener) getActivity()).onRotationSelected(type, ANGLES[selected]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /**
     * Ángulo elegido, en grados, para un bloque del tipo con el que se abrió el diálogo.
     */
    public interface OnRotationSelectedListener {
        void onRotationSelected(Step.StepType type, int angle);
    }
}

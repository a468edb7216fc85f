package com.valmevia.nextapp2.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import java.io.Serializable;

/**
 * Diálogo para introducir un texto. Al aceptar, el texto escrito se entrega a la actividad que lo
 * muestra, que debe implementar OnInputDialogResult.
 */
public class InputDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_TEXT = "text";
    private static final String ARG_HINT = "hint";
    private static final String ARG_ACCEPT = "accept";
    private static final String ARG_CANCEL = "cancel";
    private static final String ARG_DATA = "data";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * Crea el diálogo con sus argumentos.
     *
     * @param title         título.
     * @param text          texto inicial.
     * @param hint          texto de ayuda del campo.
     * @param accept        texto del botón aceptar.
     * @param cancel        texto del botón cancelar; null: sin botón cancelar.
     * @param data          dato que se devuelve al aceptar.
     * @param requestCode   código que se devuelve con el resultado.
     * @return diálogo.
     */
    public static InputDialog newInstance(String title, String text, String hint, String accept, String cancel,
                                          Serializable data, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_ACCEPT, accept);
        args.putString(ARG_CANCEL, cancel);
        args.putSerializable(ARG_DATA, data);
        args.putInt(ARG_REQUEST_CODE, requestCode);

        InputDialog dialog = new InputDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        final Serializable data = args.getSerializable(ARG_DATA);
        String cancel = args.getString(ARG_CANCEL);

        final EditText editText = new EditText(getActivity());
        editText.setSingleLine(true);
        editText.setHint(args.getString(ARG_HINT));
        editText.setText(args.getString(ARG_TEXT));

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setView(editText)
                .setPositiveButton(args.getString(ARG_ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnInputDialogResult) getActivity()).onInputDialogAccept(requestCode, data, editText.getText().toString());
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        }
        return builder.create();
    }

    /**
     * Resultado del diálogo: el texto escrito, con el código y el dato con los que se abrió.
     */
    public interface OnInputDialogResult {
        void onInputDialogAccept(int requestCode, Serializable data, String text);
    }
}

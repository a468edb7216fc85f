package com.valmevia.nextapp2.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Diálogo de aviso con botón de aceptar y, opcionalmente, de cancelar. El resultado se entrega a la
 * actividad que lo muestra, que debe implementar OnAlertDialogResult.
 */
public class AlertDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_ACCEPT = "accept";
    private static final String ARG_CANCEL = "cancel";
    private static final String ARG_DATA = "data";
    private static final String ARG_REQUEST_CODE = "requestCode";

    /**
     * Crea el diálogo con sus argumentos.
     *
     * @param title         título.
     * @param message       mensaje.
     * @param accept        texto del botón aceptar.
     * @param cancel        texto del botón cancelar; null: sin botón cancelar.
     * @param data          dato que se devuelve al aceptar.
     * @param requestCode   código que se devuelve con el resultado.
     * @return diálogo.
     */
    public static AlertDialog newInstance(String title, String message, String accept, String cancel,
                                          Serializable data, int requestCode) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_ACCEPT, accept);
        args.putString(ARG_CANCEL, cancel);
        args.putSerializable(ARG_DATA, data);
        args.putInt(ARG_REQUEST_CODE, requestCode);

        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        final Serializable data = args.getSerializable(ARG_DATA);
        String cancel = args.getString(ARG_CANCEL);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(args.getString(ARG_ACCEPT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnAlertDialogResult) getActivity()).onAlertDialogAccept(requestCode, data);
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((OnAlertDialogResult) getActivity()).onAlertDialogCancel(requestCode);
                }
            });
        }
        return builder.create();
    }

    /**
     * Resultado del diálogo, con el código con el que se abrió.
     */
    public interface OnAlertDialogResult {
        void onAlertDialogAccept(int requestCode, Serializable data);

        void onAlertDialogCancel(int requestCode);
    }
}

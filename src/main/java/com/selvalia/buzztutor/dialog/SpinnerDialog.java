/*
 * Supplies a ProgressDialog with the message Loading.. as this fragment's dialog, keeping a
 * reference to it in _dialog.
 */
package com.selvalia.buzztutor.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class SpinnerDialog extends DialogFragment{

    ProgressDialog  _dialog;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        _dialog = new ProgressDialog(getActivity());
        _dialog.setMessage("Loading..");
        _dialog.setCancelable(false);
        return _dialog;
    }
}

/*
 * Shows a dialog with a fixed title that lists the strings passed to newInstance, and reports the
 * chosen one by its index in a local broadcast. The strings are read from the arguments in
 * onCreate, so they come back when the dialog is re-created.
 */
package com.garreza.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

public class DialogUserListFragment extends DialogFragment {
    private String[] strings;

    public static DialogUserListFragment newInstance(int from, String[] array) {
        DialogUserListFragment dialog = new DialogUserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putStringArray("strings", array);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        strings = getArguments().getStringArray("strings");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择美容师")
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the position in the passed array. It is sent as the extra user with
                        // the action OrderDetailFragment.DIALOG_USER and reaches only receivers
                        // registered with LocalBroadcastManager for that action. A click on an
                        // item also dismisses the AlertDialog.
                        Intent intent = new Intent(OrderDetailFragment.DIALOG_USER);
                        intent.putExtra("user", i);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                })

        .create();
    }
}

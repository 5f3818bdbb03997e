/*
 * Turns a date picked in the dialog into a zero-padded string with a one-based month and hands it
 * to any local receiver of the date action. The fragment keeps no state of its own beyond its
 * arguments.
 */
package com.garreza.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker set to today. The choice is sent out as a local broadcast DIALOG_DATE with the
 * extra "date" (yyyy-MM-dd), as DialogUserListFragment does for the beautician.
 */
public class DialogDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static DialogDateFragment newInstance(int from) {
        DialogDateFragment dialog = new DialogDateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.getInstance uses the device's default time zone, so the dialog opens on the
        // device's current day.
        Calendar now = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Intent intent = new Intent(OrderDetailFragment.DIALOG_DATE);
        // DatePicker months start at 0, hence month + 1: month index 0 with day 5 gives -01-05.
        // Locale.US keeps ASCII digits whatever the device locale.
        intent.putExtra("date", String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
        // Only receivers registered with LocalBroadcastManager in this process get the intent.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}

/*
 * Turns a time picked in a 24-hour dialog into a zero-padded HH:mm string and hands it to any
 * local receiver of the time action. The fragment keeps no state of its own beyond its arguments.
 */
package com.garreza.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time picker set to now. The choice is sent out as a local broadcast DIALOG_TIME with the extra
 * "time" (HH:mm), as DialogUserListFragment does for the beautician.
 */
public class DialogTimeFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    public static DialogTimeFragment newInstance(int from) {
        DialogTimeFragment dialog = new DialogTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        // true asks for a 24-hour picker, so the hour passed back ranges from 0 to 23, matching
        // the HH:mm output.
        return new TimePickerDialog(getActivity(), this, now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Intent intent = new Intent(OrderDetailFragment.DIALOG_TIME);
        // Each part is padded to two digits; for example hour 9 and minute 5 give 09:05. Locale.US
        // keeps ASCII digits.
        intent.putExtra("time", String.format(Locale.US, "%02d:%02d", hour, minute));
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}

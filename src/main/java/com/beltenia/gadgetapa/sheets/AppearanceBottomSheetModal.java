/*
 * Lets the user pick a light, dark or system-default theme from a bottom sheet, saves the choice
 * through SharedPref and then relaunches MainActivity. The SharedPref instance is built in
 * onCreate, before onCreateView registers the click handlers that write to it. Each handler stores
 * its mode number and then calls restartContext.
 */
package com.beltenia.gadgetapa.sheets;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.activities.MainActivity;
import com.beltenia.gadgetapa.sharedPreferences.SharedPref;

public class AppearanceBottomSheetModal extends BottomSheetDialogFragment {

    View view;
    /**
     * Created in onCreate, so it is already set by the time any click handler registered in
     * onCreateView can run.
     */
    SharedPref sharedPref;

    public AppearanceBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.appearance_bottom_sheet_modal, container, false);

        // Night mode states: 1 = light, 2 = dark, 3 = system default
        view.findViewById(R.id.light_mode).setOnClickListener(view -> {
            sharedPref.setNightModeState(1);
            restartContext();
        });

        view.findViewById(R.id.dark_mode).setOnClickListener(view -> {
            sharedPref.setNightModeState(2);
            restartContext();
        });

        view.findViewById(R.id.system_default).setOnClickListener(view -> {
            sharedPref.setNightModeState(3);
            restartContext();
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate is called; requireContext works here because the fragment is
        // already attached when onCreate runs.
        sharedPref = new SharedPref(requireContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts MainActivity and then finishes the activity hosting this sheet, which takes the sheet
     * down with it.
     */
    private void restartContext() {
        Intent intent = new Intent(requireContext(), MainActivity.class);
        startActivity(intent);
        requireActivity().finish();
    }
}

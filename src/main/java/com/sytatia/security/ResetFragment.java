/*
 * Inflates the factory-reset screen, keeps its status text and reset button in public fields, and
 * passes clicks on the button to a ResetClickListener built with this fragment. Both fields stay
 * null until onCreateView has run, and they are filled from the inflated layout each time the view
 * is created.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;

public class ResetFragment extends BaseFragment {

    public static final int INITIAL_VALUE = 0;
    public TextView statusText;
    public Button resetButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        Log.d("ResetFragment", "onCreateView");
        final View view = inflater.inflate(R.layout.fragment_reset, container, false);

        statusText = view.findViewById(R.id.reset_status_text);
        resetButton = view.findViewById(R.id.factory_reset_button);
        resetButton.setOnClickListener(new ResetClickListener(this));

        return view;
    }
}

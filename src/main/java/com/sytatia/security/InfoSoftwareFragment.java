/*
 * Builds the software information screen. It inflates the layout, gives the close control a touch
 * listener that holds this fragment, and fills in the image, the library and app version texts,
 * and an operating-system description. The highlight colour is resolved when the fragment
 * attaches, which the fragment lifecycle runs before onCreateView.
 */
package com.sytatia.security;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;

public class InfoSoftwareFragment extends BaseFragment {
    public int highlightColor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("InfoSoftwareFragment", "onCreateView");
        View view = layoutInflater.inflate(R.layout.fragment_info_software, viewGroup, false);
        View closeView = view.findViewById(R.id.info_sw_close);
        // The listener receives the fragment itself, not the view.
        closeView.setOnTouchListener(new TogglePressTouchListener(this));
        ((ImageView) view.findViewById(R.id.info_sw_image)).setImageResource(R.drawable.settings_info);
        ((TextView) view.findViewById(R.id.info_sw_arclib)).setText(R.string.demo_mode);
        ((TextView) view.findViewById(R.id.info_sw_arclib)).setText("3.2-211-gbc66d42");
        ((TextView) view.findViewById(R.id.info_sw_app)).setText("3.5.3-0-g34e89c4");
        ((TextView) view.findViewById(R.id.info_sw_os)).setText(SystemInfo.describeOs());
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Resolved here because a context is available from this point in the lifecycle.
        this.highlightColor = ColorResolver.getColor(context, R.color.highlight);
    }
}

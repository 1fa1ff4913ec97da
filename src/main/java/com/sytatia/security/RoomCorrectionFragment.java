/*
 * Shows the room-correction switch. onCreateView inflates the layout, requires the session's
 * SubwooferControl and binds the ARCControl to two NCS boolean properties of it, one read and one
 * writable. onDestroyView unmonitors both properties and clears the references before calling
 * super, so onCreateView must have run first.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.ARCControl;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public class RoomCorrectionFragment extends BaseFragment {
    public ARCControl arcControl;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("RoomCorrectionFragment", "onCreateView");
        View view = layoutInflater.inflate(R.layout.fragment_room_correction, viewGroup, false);
        SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
        // A missing control fails here, before any view binding.
        if (control == null) {
            throw new NullPointerException("null control");
        }
        this.arcControl = view.findViewById(R.id.room_correction_arc_control);
        PropertyInterfaceRW setting = NCS.getWritableBooleanProperty(control);
        this.arcControl.bindProperties(NCS.getBooleanProperty(control), setting);
        return view;
    }

    @Override
    public final void onDestroyView() {
        ARCControl control = this.arcControl;
        // Each property is unmonitored before its field is nulled, since afterwards it could no
        // longer be reached.
        control.readProperty.unmonitor();
        control.readProperty = null;
        control.valueProperty.unmonitor();
        control.valueProperty = null;
        super.onDestroyView();
    }
}

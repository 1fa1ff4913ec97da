/*
 * Fills the device info page from the session: the model text from the session's Item, the serial
 * number from its subwoofer control, and the firmware string through the engine.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;
import com.sytatia.arclib.discovery.Item;

/** Device info: brand and model of the connected device, its serial number and firmware version. */
public class InfoFragment extends BaseFragment {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("InfoFragment", "onCreateView");
		View view = inflater.inflate(R.layout.fragment_device_info, container, false);
		// getControl gives null when the session's control is not a SubwooferControl, e.g. an
		// AnthemRemote, or when nothing is connected. In that case the page throws at once instead
		// of showing partial data.
		SubwooferControl control = AppContainer.session.getControl(SubwooferControl.class);
		if (control == null) {
			throw new NullPointerException("null control");
		}
		// Assumes the session's device is set along with its control, as connect sets both
		// together.
		Item device = AppContainer.session.device;
		((TextView) view.findViewById(R.id.device_info_model)).setText(getString(R.string.device_info_model, device.brand_name + " " + device.model_name));
		((TextView) view.findViewById(R.id.device_info_serial)).setText(getString(R.string.device_info_serial, control.getSerialNumber()));
		((TextView) view.findViewById(R.id.device_info_firmware)).setText(getString(R.string.device_info_firmware, NCS.getStringProperty(control)));
		return view;
	}
}

package com.sytatia.security;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.connection.ConnectionWrapper;
import com.sytatia.arclib.connection.DisconnectingCallbacks;
import com.sytatia.arclib.control.anthem.AnthemRemote;
import com.sytatia.arclib.control.anthem.ConnectingToAnthemRemoteCallbacks;
import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.control.subwoofer.ConnectingToSubwooferControlCallbacks;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;
import com.sytatia.arclib.discovery.Item;

/**
 * Connects to the device in DEVICE_ARG: NCS.connect gives the connection, the connection gives the
 * control. The engine's callbacks are posted to handler, so the views change on the main thread.
 */
public class ConnectingFragment extends BaseFragment implements Connector.ConnectingCallbacks,
		ConnectingToSubwooferControlCallbacks, ConnectingToAnthemRemoteCallbacks, DisconnectingCallbacks
{
	public static final String DEVICE_ARG = "DEVICE_ARG";
	
	public final Handler handler = new Handler(Looper.getMainLooper());
	/** 0 not started, 1 connecting (idle), 2 prompting for the pass code, 3 updating the firmware. */
	public int state = 0;
	public Dialog currentPrompt;
	public Item device;
	public ConnectionWrapper connection;
	public ArcControl control;
	/** Set when the engine asks for the pass code: the control is then held back until the code is checked. */
	public boolean passcodeRequested = false;
	public TextView statusText;
	public ProgressBar progressBar;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_connecting, container, false);
		device = (Item) requireArguments().getSerializable(DEVICE_ARG);
		((TextView) rootView.findViewById(R.id.connecting_name)).setText(device.friendly_name);
		statusText = rootView.findViewById(R.id.connecting_status);
		progressBar = rootView.findViewById(R.id.connecting_progress);
		if (state == 0)
		{
			state = 1;
			NCS.connect(AppContainer.discoveryHolder.discovery, device.handle, this);
		}
		return rootView;
	}
	
	@Override
	public final void connection_complete(ConnectionWrapper connection)
	{
		this.connection = connection;
		state = 1;
		// An Anthem receiver is driven through an AnthemRemote, a subwoofer through a SubwooferControl.
		if ("Anthem".equals(device.brand_name))
		{
			connection.connect((ConnectingToAnthemRemoteCallbacks) this);
		}
		else
		{
			connection.connect((ConnectingToSubwooferControlCallbacks) this);
		}
	}
	
	@Override
	public final void connection_complete(SubwooferControl control)
	{
		controlConnected(control);
	}
	
	@Override
	public final void connection_complete(AnthemRemote control)
	{
		controlConnected(control);
	}
	
	public final void controlConnected(ArcControl control)
	{
		this.control = control;
		// With a pass code asked for, PromptCallback goes on once the code entered matches.
		if (!passcodeRequested)
		{
			connected();
		}
	}
	
	/** Registers the device, its connection and control in the session, then opens the connected shell. */
	public final void connected()
	{
		// Connected (again after a firmware update): discovery has no device left to reconnect.
		DiscoveryFragment.previousDeviceName = null;
		DiscoveryFragment.previousDeviceSerial = null;
		AppContainer.session.connect(device, connection, control);
		handler.post(new ConnectingTask(this, 1));
	}
	
	@Override
	public final void get_passcode()
	{
		passcodeRequested = true;
		handler.post(new ConnectingTask(this, 0));
	}
	
	@Override
	public final void new_firmware(String product_version, String firmware_version)
	{
		Log.i("ConnectingFragment", "new firmware " + firmware_version + " over " + product_version);
		handler.post(new ConnectingTask(this, 2));
	}
	
	@Override
	public final void firmware_progress(final int percent_complete)
	{
		handler.post(() -> progressBar.setProgress(percent_complete));
	}
	
	public final void startFirmwareUpdate()
	{
		state = 3;
		statusText.setText(R.string.connecting_firmware_update);
		// The device restarts into its new firmware; should discovery be shown meanwhile, it
		// reconnects to the device as soon as it is found again.
		DiscoveryFragment.previousDeviceName = device.friendly_name;
		DiscoveryFragment.previousDeviceSerial = device.serial_number;
	}
	
	@Override
	public final void connecting_error(ERROR err)
	{
		Log.e("ConnectingFragment", "connecting error " + err);
		handler.post(() -> leave(getResources().getStringArray(R.array.connecting_errors)[err.ordinal()]));
	}
	
	/** Back to discovery, showing message when there is one; a connection already made is closed. */
	public final void leave(String message)
	{
		if (message != null)
		{
			AppContainer.dialogPresenter.showAlert(requireContext(), message, new DialogChoiceListener(1));
		}
		if (connection != null)
		{
			NCS.disconnect(connection, this);
			connection = null;
		}
		state = 0;
		AppContainer.navigator.navigate(new DiscoveryFragment(), 0, false, false);
	}
	
	@Override
	public final void disconnection_complete()
	{
		Log.i("ConnectingFragment", "disconnected");
	}
}

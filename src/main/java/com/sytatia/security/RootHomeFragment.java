/*
 * Home screen showing the connected device, a navigation bar and a header with a Bluetooth
 * indicator. onCreateView stores the bar's buttons in static NavigationBar fields and subscribes
 * to three properties obtained from NCS. The fragment monitors the name itself, and a
 * HeaderValueMonitor monitors level and mute; both post their updates through the shared handler.
 * onDestroyView reverses these steps, and onResume and onPause register and unregister a Bluetooth
 * state receiver as a pair.
 */
package com.sytatia.security;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Header;
import com.obsavio.subwooferapp.views.NavigationBar;
import com.sytatia.arclib.NCS;
import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.control.base.PropertyInterfaceR;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.discovery.Item;

public class RootHomeFragment extends BaseFragment implements ValueMonitor
{
	public static final int defaultStatus;
	
	static
	{
		defaultStatus = 0;
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
	 * monitor callbacks post through it, and onDestroyView drops whatever is still queued.
	 */
	public final Handler handler = new Handler();
	public PropertyInterfaceRW<String> nameProperty;
	public PropertyInterfaceR<Integer> levelProperty;
	public PropertyInterfaceR<Integer> muteProperty;
	public Header header;
	/**
	 * Chooses the action onCreateView posts: SettingsClickAction(5) while true,
	 * DialogChoiceListener(3) otherwise.
	 */
	public boolean firstResume = true;
	/**
	 * Limits the Bluetooth alert to once per fragment instance, however often onResume runs.
	 */
	public boolean bluetoothWarningShown = false;
	public NavigationBar navigationBar;
	
	public final class HeaderValueMonitor implements ValueMonitor
	{
		public final Header header;
		
		public HeaderValueMonitor(Header header)
		{
			this.header = header;
		}
		
		@Override
		public final void valueChanged(Object source, Object value)
		{
			// The cast runs before the null check, so a non-Integer value throws even when the
			// source is null.
			final Integer newValue = (Integer) value;
			if (source != null)
			{
				// Updates whose source is null are ignored; all others are handed to the handler
				// rather than applied on the calling thread.
				handler.post(new IntegerValueRunnable(this, source, newValue, 1));
			}
		}
	}
	
	public RootHomeFragment()
	{
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.d("RootHomeFragment", "onCreateView");
		
		View rootView = inflater.inflate(R.layout.fragment_root_home, container, false);
		
		ArcControl arcControl = AppContainer.session.arcControl;
		
		// The buttons go into static NavigationBar fields, which is how onDestroyView reaches them
		// to clear their actions.
		navigationBar = rootView.findViewById(R.id.navigation_bar);
		(NavigationBar.homeButton = navigationBar.findViewById(R.id.navigation_bar_home))
				.setup(R.string.home, R.drawable.nav_home, R.drawable.nav_home_selected, new NavigationHelpTask(navigationBar, 0));
		// The help button is looked up here but set up only after settings; home and help use
		// NavigationHelpTask, while settings and disconnect use NavigationTask.
		NavigationBar.helpButton = navigationBar.findViewById(R.id.navigation_bar_home2);
		(NavigationBar.settingsButton = navigationBar.findViewById(R.id.navigation_bar_settings))
				.setup(R.string.settings, R.drawable.nav_settings, R.drawable.nav_settings_selected, new NavigationTask(navigationBar, 1));
		NavigationBar.helpButton.setup(R.string.help, R.drawable.nav_help, R.drawable.nav_help_selected, new NavigationHelpTask(navigationBar, 2));
		(NavigationBar.disconnectButton = navigationBar.findViewById(R.id.navigation_bar_discovery))
				.setup(R.string.disconnect, R.drawable.nav_disconnect, R.drawable.nav_disconnect, new NavigationTask(navigationBar, 2));
		navigationBar.setSelected(0);
	
		nameProperty = NCS.getWritableStringProperty(arcControl);
		// The fragment itself is the name monitor; see valueChanged below.
		nameProperty.monitor(this);
		

		Item device = AppContainer.session.device;
		// Without a session device the view is never built, and onResume later relies on this same
		// device being non-null.
		if (device == null)
		{
			throw new NullPointerException("null device");
		}
		
		header = rootView.findViewById(R.id.header);
		String headerText = getString(R.string.home);
		String friendlyName = device.friendly_name;
		FragmentCallback logoCallback = new FragmentCallback(this, 1);
		(Header.titleView = header.findViewById(R.id.header_text)).setText(headerText);
		(Header.subtitleView = header.findViewById(R.id.header_sub_text)).setText(friendlyName);
		(header.bluetoothIcon = header.findViewById(R.id.header_bluetooth)).setColorFilter(Color.GREEN);
		header.bluetoothIcon.setImageResource(R.drawable.bluetooth_icon);
		(header.progressBar = header.findViewById(R.id.header_loading))
				.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
		// A logo click runs the callback built above through RunnableClickListener.
		header.findViewById(R.id.header_logo).setOnClickListener(new RunnableClickListener(0, logoCallback));
		
		levelProperty = NCS.getIntegerProperty(arcControl);

		muteProperty = NCS.getSecondIntegerProperty(arcControl);
		
		// One monitor serves both level and mute, so the source passed to valueChanged is what
		// separates their updates.
		HeaderValueMonitor monitor = new HeaderValueMonitor(header);
		
		levelProperty.monitor(monitor);
		muteProperty.monitor(monitor);
		
		// Posted rather than run directly, so the action runs only after onCreateView has
		// returned.
		handler.post(firstResume ? new SettingsClickAction(5) : new DialogChoiceListener(3));
		
		return rootView;
		
	}
	
	@Override
	public final void onDestroyView()
	{
		// Each property is unmonitored before its field is nulled; the handler is cleared
		// afterwards, so updates posted before unmonitoring are dropped too.
		nameProperty.unmonitor();
		nameProperty = null;
		levelProperty.unmonitor();
		levelProperty = null;
		muteProperty.unmonitor();
		muteProperty = null;
		
		// A null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
		
		NavigationBar.homeButton.clearAction();
		NavigationBar.settingsButton.clearAction();
		NavigationBar.helpButton.clearAction();
		NavigationBar.disconnectButton.clearAction();
		
		super.onDestroyView();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		Context context = getActivity();
		context.unregisterReceiver(BluetoothReceiverHolder.receiver);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		
		boolean bluetoothEnabled = false;
		
		// A missing adapter counts as Bluetooth off, which turns the icon red.
		if (AppContainer.systemServices.adapter != null && AppContainer.systemServices.adapter.isEnabled())
		{
			bluetoothEnabled = true;
		}
		header.bluetoothIcon.setColorFilter(bluetoothEnabled ? Color.GREEN : Color.RED);
		
		// Demo devices never trigger the warning.
		if (!bluetoothEnabled && !AppContainer.session.device.isDemoDevice())
		{
			showBluetoothWarning();
		}
		
		Context context = getActivity();
		ActionRunnable stateAction = new ActionRunnable(10, this);
		FragmentCallback stateCallback = new FragmentCallback(this, 0);
		// A new receiver is made on each resume and kept in a static field so that onPause
		// unregisters exactly that instance.
		context.registerReceiver(BluetoothReceiverHolder.receiver = new BluetoothReceiverHolder.StateReceiver(stateAction, stateCallback),
				new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}
	
	public final void showBluetoothWarning()
	{
		if (!bluetoothWarningShown)
		{
			AppContainer.dialogPresenter.showAlert(getContext(), getString(R.string.bluetooth_disabled_dialog), 
					new SettingsClickAction(6));
			bluetoothWarningShown = true;
		}
	}
	
	@Override
	public final void valueChanged(Object source, Object value)
	{
		// A non-String value throws at this cast; name updates are posted as StringValueRunnable
		// with tag 2.
		final String name = (String) value;
		if (source != null)
		{
			handler.post(new StringValueRunnable(this, 2, name));
		}
	}
	
	public final void selectDefaultTab()
	{
		// Selects bar index 4, unlike the index 0 used when the view is created.
		navigationBar.setSelected(4);
	}

}

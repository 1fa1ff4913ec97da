package com.sytatia.arclib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.sytatia.arclib.connection.ConnectionWrapper;
import com.sytatia.arclib.control.base.Descriptor;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.subwoofer.ConnectingToSubwooferControlCallbacks;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;
import com.sytatia.arclib.discovery.ConnectingCallbacksBase;
import com.sytatia.arclib.discovery.Discovery;
import com.sytatia.arclib.discovery.DiscoveryCallbacks;
import com.sytatia.arclib.discovery.Item;
import com.sytatia.security.Connector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The engine as the app reaches it: NCS, Discovery, ConnectionWrapper and the control's properties. */
@RunWith(RobolectricTestRunner.class)
public class NCSTest {
	final Recorder recorder = new Recorder();
	Discovery discovery;

	@Before
	public void startDiscovery() {
		System.loadLibrary("arclib"); // here, not in a static block: this runs in Robolectric's class loader
		NCS.initialize();
		discovery = new Discovery("Firmware/", recorder);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void discoveryReportsTheSimulatedDevices() {
		List<String> found = new ArrayList<>();
		for (Object event : recorder.events) {
			Item item = (Item) event;
			found.add(item.brand_name + " " + item.model_name + " " + item.serial_number + " " + (item.website != null));
		}
		assertEquals(List.of("Paradigm Defiance X12 DEMO true", "Paradigm Defiance X10 02:00:00:00:00:01 true",
				"Paradigm PW 800 02:00:00:00:00:02 true", "Paradigm Defiance V12 02:00:00:00:00:03 true",
				"Anthem MRX 720 02:00:00:00:00:04 true"), found);
	}

	@Test
	public void propertiesRoundTripAndStepWithinTheirDescriptor() {
		SubwooferControl control = connect("02:00:00:00:00:01");
		PropertyInterface<Integer> level = control.getLevel();
		PropertyInterface<Integer> header = control.getLevel();
		List<Object> seen = new ArrayList<>();
		level.monitor((owner, value) -> seen.add(owner == level ? value : "wrong owner"));
		header.get((owner, value) -> seen.add(owner == header ? -value : "wrong owner"));

		level.set(70);
		assertEquals(70, (int) header.get());
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(70, -70), seen);

		Descriptor<Integer> range = level.get_descriptor();
		level.set(range.max);
		assertEquals(range.max, level.increment());
		assertEquals(range.max - range.step, (int) level.decrement());
		level.unmonitor();
		header.unmonitor();
		level.set(range.min - 5);
		assertEquals(range.min, level.get());
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(70, -70, 100, -100, 100, -100, 99, -99), seen);
	}

	@Test
	public void aPasscodeProtectedDeviceAsksForThePasscode() {
		SubwooferControl control = connect("02:00:00:00:00:02");
		assertEquals("get_passcode", recorder.events.get(recorder.events.size() - 2));
		assertEquals("1234", control.getPasscode().get());
	}

	@Test
	public void anUnknownHandleFailsWithConnectingError() {
		recorder.events.clear();
		NCS.connect(discovery, -1, recorder);
		shadowOf(getMainLooper()).idle();
		assertEquals(List.of(ConnectingCallbacksBase.ERROR.COULD_NOT_CONNECT), recorder.events);
	}

	SubwooferControl connect(String serial) {
		long handle = 0;
		for (Object event : recorder.events)
			if (((Item) event).serial_number.equals(serial))
				handle = ((Item) event).handle;
		NCS.connect(discovery, handle, recorder);
		shadowOf(getMainLooper()).idle();
		ConnectionWrapper connection = (ConnectionWrapper) recorder.events.get(recorder.events.size() - 1);
		connection.connect(recorder);
		shadowOf(getMainLooper()).idle();
		return (SubwooferControl) recorder.events.get(recorder.events.size() - 1);
	}

	static final class Recorder implements DiscoveryCallbacks, Connector.ConnectingCallbacks, ConnectingToSubwooferControlCallbacks {
		final List<Object> events = new ArrayList<>();

		@Override public void discovery_error(DiscoveryCallbacks.ERROR err) { events.add(err); }
		@Override public void item_found(Item item) { events.add(item); }
		@Override public void item_updated(Item item) { events.add(item); }
		@Override public void item_lost(Item item) { events.add(item); }
		@Override public void stopped() { }
		@Override public void connecting_error(ConnectingCallbacksBase.ERROR err) { events.add(err); }
		@Override public void new_firmware(String product_version, String firmware_version) { events.add("new_firmware"); }
		@Override public void firmware_progress(int percent_complete) { }
		@Override public void get_passcode() { events.add("get_passcode"); }
		@Override public void connection_complete(ConnectionWrapper connection) { events.add(connection); }
		@Override public void connection_complete(SubwooferControl control) { events.add(control); }
	}
}

package com.sytatia.arclib.sim;

import android.os.Handler;
import android.os.Looper;

import com.sytatia.arclib.BasePointerImplementation;
import com.sytatia.arclib.Init;
import com.sytatia.arclib.asset.Manager;
import com.sytatia.arclib.bluetooth.DeviceConnection;
import com.sytatia.arclib.bluetooth.DeviceInfo;
import com.sytatia.arclib.bluetooth.Finder;
import com.sytatia.arclib.bluetooth.jni_wrapper.DeviceObserver;
import com.sytatia.arclib.bluetooth.jni_wrapper.DiscoveryObserver;
import com.sytatia.arclib.connection.ConnectingToCallbacks;
import com.sytatia.arclib.connection.ConnectionWrapper;
import com.sytatia.arclib.connection.DisconnectingCallbacks;
import com.sytatia.arclib.control.anthem.AnthemRemote;
import com.sytatia.arclib.control.anthem.ConnectingToAnthemRemoteCallbacks;
import com.sytatia.arclib.control.base.Descriptor;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.ValueMonitor;
import com.sytatia.arclib.control.subwoofer.ConnectingToSubwooferControlCallbacks;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;
import com.sytatia.arclib.discovery.ConnectingCallbacksBase;
import com.sytatia.arclib.discovery.ConnectingHandle;
import com.sytatia.arclib.discovery.DiscoveryCallbacks;
import com.sytatia.arclib.discovery.Item;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the maker's native engine behind com.sytatia.arclib (reached from stubs/native/arclib.c) and for the
 * devices it talks to. Every native object is a handle into {@link #objects}; callbacks are posted to the main Looper
 * after the starting call returns. NCS.initialize() builds the simulated devices afresh:
 * "Demo" Defiance X12 serial DEMO (the demo device), "Living Room" Defiance X10 02:00:00:00:00:01 (supports lockout),
 * "Den" PW 800 02:00:00:00:00:02 (passcode 1234, level in dB), "Theater" Defiance V12 02:00:00:00:00:03 (old firmware:
 * connecting offers the update, which runs once discovery is enabled again), "Receiver" MRX 720 brand Anthem
 * 02:00:00:00:00:04; devices the Finder handed to NCS.startFirmwareUpdate reports are listed too, and are reached
 * through its connect (Finder.connect with a DeviceObserver): a write goes to such a device as "key=value" through
 * DeviceConnection.sendBytes and is stored when the device's "key=value" comes back through messageReceived.
 * Test-side API: {@link #value(String, String)} reads a device property, {@link #change(String, String, Object)} changes
 * it as the device would (monitors notified), {@link #lose(String)} the device goes away, {@link #failNetwork()}.
 * Property keys: the control getters' names ("getLevel", "getPhase", "getPasscode", "getListeningMode", ...) plus
 * "name", "mute", "arcState", "arcSetting"; the receiver also has "getMenuState", "level:Bass" (and Treble, Center,
 * Subwoofer) and "presses", the remote buttons it received, space-separated ("down right").
 */
public final class Engine
{
	/** The firmware the engine carries; connecting to a device with an older one offers it. */
	public static final String FIRMWARE = "2.1";

	static final class Cell
	{
		Device device;
		String key;
		Object value, def;
		Number min, max, step;
		final ArrayList<Slot> slots = new ArrayList<>();
	}

	/** One property object handed to the app, with its one monitor slot. */
	static final class Slot
	{
		Object owner;
		Cell cell;
		ValueMonitor<Object> monitor;
	}

	public static final class Device
	{
		long handle;
		String model, brand, serial, firmware = FIRMWARE;
		boolean anthem, lockout;
		DeviceInfo info; // as the Finder reported it; null for the built-in devices
		DeviceConnection link; // the Finder's connection to it while one is open
		final LinkedHashMap<String, Cell> cells = new LinkedHashMap<>();
	}

	static final class Discovering
	{
		DiscoveryCallbacks callbacks;
		String filter;
		boolean enabled = true;
		DiscoveryObserver observer;
	}

	static final class Connecting
	{
		Device device;
		ConnectingCallbacksBase callbacks;
		int kind; // 0 connection, 1 subwoofer control, 2 Anthem remote
	}

	static final HashMap<Long, Object> objects = new HashMap<>();
	static final ArrayList<Device> devices = new ArrayList<>();
	static long next = 0;
	static Finder finder;
	static Connecting pendingUpdate;

	// region entry points from arclib.c

	public static Object call(String name, Object self, Object arg, long n)
	{
		name = name.replace("_1", "_");
		switch (name)
		{
			case "i2": reset(); return null;
			case "i3": return Init.BRAND.values();
			case "i4": return models((Init.BRAND) self);
			case "d7": enable(objects.get(handle(self)), n != 0); return null;
			case "d1": release(handle(self)); return null;
			case "d2": return connect(devices.contains(objects.get(n)) ? (Device) objects.get(n) : null, (ConnectingCallbacksBase) arg, 0);
			case "dd2": return connect(device(self), (ConnectingCallbacksBase) arg, 1);
			case "de2": return connect(device(self), (ConnectingCallbacksBase) arg, 2);
			case "bC6":
				Device linked = device(self);
				if (linked != null && linked.link != null)
					linked.link.close();
				post(((DisconnectingCallbacks) arg)::disconnection_complete); return null;
			case "bC7": return device(self).firmware;
			case "getSerialNumber": return device(self).serial;
			case "gotDevice": post(() -> found((DeviceInfo) arg)); return null;
			// the DeviceObserver of a Finder's connection; its handle is the Connecting
			case "connected": Connecting linking = (Connecting) objects.get(handle(self)); post(() -> proceed(linking)); return null;
			case "messageSendComplete": return null;
			case "messageReceived":
				String[] message = ((String) arg).split("=", 2);
				Cell answered = ((Connecting) objects.get(handle(self))).device.cells.get(message[0]);
				set(answered, answered.min != null ? Double.valueOf(message[1]) : answered.def instanceof Boolean ? Boolean.valueOf(message[1]) : message[1]);
				return null;
			case "disconnected": ((Connecting) objects.get(handle(self))).device.link = null; return null;
			case "getLevelInfos":
				ArrayList<AnthemRemote.LevelInfo> levels = new ArrayList<>();
				for (Cell c : device(self).cells.values())
					if (c.key.startsWith("level:"))
					{
						AnthemRemote.LevelInfo info = new AnthemRemote.LevelInfo();
						info.name = c.key.substring(6);
						info.lev = property(c);
						levels.add(info);
					}
				return levels;
		}
		Object o = objects.get(handle(self));
		if (o instanceof Device device)
		{
			Cell c = device.cells.get(name);
			if (c == null)
				throw new UnsupportedOperationException(name + " on " + device.model);
			return property(c);
		}
		Slot slot = (Slot) o;
		Cell c = slot.cell;
		switch (name)
		{
			case "getImpl": case "monitorImpl": slot.monitor = (ValueMonitor<Object>) arg; return c.value;
			case "unmonitor": slot.monitor = null; return null;
			case "set": write(c, arg); return null;
			case "get_descriptor": return new Descriptor<>(c.min, c.max, c.step);
			case "increment": case "decrement":
				return write(c, ((Number) c.value).doubleValue() + (name.equals("increment") ? 1 : -1) * c.step.doubleValue());
			default: return c.value; // get
		}
	}

	public static long num(String name, Object self, Object arg, long n)
	{
		switch (name.replace("_1", "_"))
		{
			case "d6": return discover((String) self, (DiscoveryCallbacks) arg);
			case "i1": finder = (Finder) arg; return Manager.getManager() != null ? 1 : 0;
			case "getSupportsTouchPanelLockout": return device(self).lockout ? 1 : 0;
			case "supportsService": return device(self).anthem && AnthemRemote.Spotify.equals(arg) ? 1 : 0;
		}
		throw new UnsupportedOperationException(name);
	}

	// endregion
	// region hooks for tests: what happens on the device's side

	/** The device stops advertising: open discoveries report it lost. */
	public static void lose(String serial)
	{
		Device v = bySerial(serial);
		devices.remove(v);
		report(v, 2);
	}

	/** A change made on the device itself (its panel, another app), e.g. change(serial, "name", "Den"). */
	public static void change(String serial, String key, Object value)
	{
		set(bySerial(serial).cells.get(key), value);
	}

	public static Object value(String serial, String key)
	{
		return bySerial(serial).cells.get(key).value;
	}

	/** The network under discovery fails. */
	public static void failNetwork()
	{
		for (Object o : objects.values())
			if (o instanceof Discovering)
				post(() -> ((Discovering) o).callbacks.discovery_error(DiscoveryCallbacks.ERROR.NETWORK));
	}

	// endregion

	static void reset()
	{
		objects.clear();
		devices.clear();
		finder = null;
		pendingUpdate = null;
		subwoofer("Demo", "Defiance X12", "DEMO", 0, 100).lockout = true;
		subwoofer("Living Room", "Defiance X10", "02:00:00:00:00:01", 0, 100).lockout = true;
		subwoofer("Den", "PW 800", "02:00:00:00:00:02", -30, 10).cells.get("getPasscode").value = "1234";
		Device old = subwoofer("Theater", "Defiance V12", "02:00:00:00:00:03", 0, 100);
		old.firmware = "1.0";
		old.cells.get("arcState").value = false;
		Device receiver = device("Receiver", "MRX 720", "Anthem", "02:00:00:00:00:04", -90, 10);
		receiver.anthem = true;
		cell(receiver, "getMenuState", 0, 0, 1, 1);
		for (String button : new String[] { "up", "down", "left", "right", "select" })
			cell(receiver, "get_sim_" + button, new AnthemRemote.Monostate());
		cell(receiver, "presses", "");
		for (String level : new String[] { "Bass", "Treble", "Center", "Subwoofer" })
			cell(receiver, "level:" + level, 0.0, -10.0, 10.0, 0.5);
	}

	static Device device(String name, String model, String brand, String serial, int levelMin, int levelMax)
	{
		Device v = new Device();
		v.model = model;
		v.brand = brand;
		v.serial = serial;
		v.handle = put(v);
		devices.add(v);
		cell(v, "name", name);
		cell(v, "getLevel", (levelMin + levelMax) / 2, levelMin, levelMax, 1);
		cell(v, "mute", 0, 0, 1, 1);
		cell(v, "arcState", true);
		cell(v, "arcSetting", false);
		return v;
	}

	static Device subwoofer(String name, String model, String serial, int levelMin, int levelMax)
	{
		Device v = device(name, model, "Paradigm", serial, levelMin, levelMax);
		cell(v, "getListeningMode", 0, 0, 2, 1); // 0 music, 1 movie, 2 night
		cell(v, "getToneSweep", 0, 0, 2, 1); // 0 off, 1 sweeping, 2 paused
		cell(v, "getToneSweepFrequency", 40, 20, 200, 1);
		cell(v, "getLowbass", 0, 0, 10, 1);
		cell(v, "getPhase", 0, 0, 180, 15);
		cell(v, "getLowPassFrequency", 80, 30, 150, 1);
		cell(v, "getLowPassOrder", 4, 3, 4, 1);
		cell(v, "getLowPassState", 1, 0, 1, 1); // 0 bypassed
		cell(v, "getPasscode", "0000");
		cell(v, "getFactoryDefaults", false);
		cell(v, "getPolarity", 0, 0, 1, 1); // 1 reversed
		cell(v, "getTouchPanelLockout", false);
		return v;
	}

	static void cell(Device v, String key, Object def, Number... range)
	{
		Cell c = new Cell();
		c.device = v;
		c.key = key;
		c.value = c.def = def;
		if (range.length == 3)
		{
			c.min = range[0];
			c.max = range[1];
			c.step = range[2];
		}
		v.cells.put(key, c);
	}

	/** Numbers clamped to the cell's range, in the cell's type; other values as they are. */
	static Object clamp(Cell c, Object value)
	{
		if (c.min == null)
			return value;
		double x = Math.max(c.min.doubleValue(), Math.min(c.max.doubleValue(), ((Number) value).doubleValue()));
		return c.def instanceof Integer ? (Object) (int) Math.round(x) : (Object) x;
	}

	/** The app writes a property: stored at once, or sent to a device on a Finder's link, which answers later. */
	static Object write(Cell c, Object value)
	{
		value = clamp(c, value);
		if (c.device.link == null)
			set(c, value);
		else
			c.device.link.sendBytes((c.key + "=" + value).getBytes());
		return value;
	}

	/** Stores (clamped) and tells every monitor of the value. */
	static void set(Cell c, Object value)
	{
		value = clamp(c, value);
		c.value = value;
		// Monitors hear of it after the call returns, as a device answers a write later.
		Object told = value;
		for (Slot s : new ArrayList<>(c.slots))
			if (s.monitor != null)
			{
				ValueMonitor<Object> m = s.monitor;
				post(() -> m.valueChanged(s.owner, told));
			}
		if (c.key.equals("name"))
			report(c.device, 1);
		if (value instanceof AnthemRemote.Monostate)
			set(c.device.cells.get("presses"), (c.device.cells.get("presses").value + " " + c.key.substring(8)).trim());
		if (c.key.equals("getFactoryDefaults") && Boolean.TRUE.equals(value))
			for (Cell d : c.device.cells.values())
				set(d, d.def);
	}

	static <T> PropertyInterface<T> property(Cell c)
	{
		Slot s = new Slot();
		s.cell = c;
		PropertyInterface<T> p = new PropertyInterface<>(put(s));
		s.owner = p;
		c.slots.add(s);
		return p;
	}

	static String[] models(Init.BRAND brand)
	{
		// The engine knows the models of Item.WEBSITE_MAP (by site) and two more that the app leaves out.
		String site = brand == Init.BRAND.ANTHEM ? "receivers" : brand == Init.BRAND.PARADIGM ? "speakers" : "audio";
		TreeSet<String> models = new TreeSet<>();
		for (Map.Entry<String, String> e : Item.WEBSITE_MAP.entrySet())
			if (e.getValue().contains("//www." + site + "."))
				models.add(e.getKey());
		if (brand == Init.BRAND.PARADIGM)
		{
			models.add("Defiance XR 15");
			models.add("Founder 120H");
		}
		return models.toArray(new String[0]);
	}

	static long discover(String filter, DiscoveryCallbacks callbacks)
	{
		Discovering d = new Discovering();
		d.callbacks = callbacks;
		d.filter = filter;
		long h = put(d);
		d.observer = new DiscoveryObserver(h);
		enable(d, true);
		return h;
	}

	static void enable(Object o, boolean enabled)
	{
		if (!(o instanceof Discovering)) // released, or from before NCS.initialize()
			return;
		Discovering d = (Discovering) o;
		d.enabled = enabled;
		if (!enabled)
			return;
		for (Device v : devices)
			post(() -> tell(d, v, 0));
		Finder f = finder;
		if (f != null)
			post(() -> {
				f.addObserver(d.observer);
				f.find();
			});
		Connecting c = pendingUpdate;
		if (c != null)
		{
			pendingUpdate = null;
			for (int p = 0; p <= 100; p += 25)
			{
				int percent = p;
				post(() -> c.callbacks.firmware_progress(percent));
			}
			post(() -> {
				c.device.firmware = FIRMWARE;
				complete(c);
			});
		}
	}

	static void release(long h)
	{
		post(() -> {
			Object d = objects.remove(h);
			if (d instanceof Discovering)
			{
				if (finder != null)
					finder.removeObserver(((Discovering) d).observer);
				((Discovering) d).callbacks.stopped();
			}
		});
	}

	/** A device the Finder reports: a new one is listed, a known one with another name is renamed. */
	static void found(DeviceInfo info)
	{
		Device v = bySerial(info.getSerialNumber());
		if (v == null)
		{
			v = subwoofer(info.getName(), info.getModel(), info.getSerialNumber(), 0, 100);
			v.info = info;
			report(v, 0);
		}
		else if (!v.cells.get("name").value.equals(info.getName()))
			set(v.cells.get("name"), info.getName());
	}

	/** kind: 0 found, 1 updated, 2 lost, to every open discovery. */
	static void report(Device v, int kind)
	{
		for (Object o : objects.values())
			if (o instanceof Discovering)
				post(() -> tell((Discovering) o, v, kind));
	}

	static void tell(Discovering d, Device v, int kind)
	{
		if (!d.enabled || !objects.containsValue(d))
			return;
		Item item = new Item(v.handle, (String) v.cells.get("name").value, v.model, v.brand, v.serial, d.filter + v.model);
		if (kind == 0)
			d.callbacks.item_found(item);
		else if (kind == 1)
			d.callbacks.item_updated(item);
		else
			d.callbacks.item_lost(item);
	}

	static ConnectingHandle connect(Device v, ConnectingCallbacksBase callbacks, int kind)
	{
		Connecting c = new Connecting();
		c.device = v;
		c.callbacks = callbacks;
		c.kind = kind;
		ConnectingHandle handle = new ConnectingHandle(put(c));
		post(() -> {
			if (v == null || kind != 0 && v.anthem != (kind == 2))
				callbacks.connecting_error(ConnectingCallbacksBase.ERROR.COULD_NOT_CONNECT);
			else if (kind == 0 && v.info != null)
			{
				// A device the Finder reported: its DeviceObserver's connected() goes on.
				v.link = finder.connect(v.info, new DeviceObserver(put(c)));
				if (v.link == null)
					callbacks.connecting_error(ConnectingCallbacksBase.ERROR.COULD_NOT_CONNECT);
			}
			else
				proceed(c);
		});
		return handle;
	}

	static void proceed(Connecting c)
	{
		Device v = c.device;
		if (c.kind == 0 && FIRMWARE.compareTo(v.firmware) > 0)
		{
			// The update runs once the app enables discovery again (the device restarts into it).
			pendingUpdate = c;
			c.callbacks.new_firmware(v.firmware, FIRMWARE);
		}
		else
		{
			// The app checks the code it is given against the control's passcode property.
			if (c.kind == 1 && !"0000".equals(v.cells.get("getPasscode").value))
				c.callbacks.get_passcode();
			complete(c);
		}
	}

	static void complete(Connecting c)
	{
		long h = put(c.device);
		if (c.kind == 0)
			((ConnectingToCallbacks) c.callbacks).connection_complete(new ConnectionWrapper(h));
		else if (c.kind == 1)
			((ConnectingToSubwooferControlCallbacks) c.callbacks).connection_complete(new SubwooferControl(h));
		else
			((ConnectingToAnthemRemoteCallbacks) c.callbacks).connection_complete(new AnthemRemote(h));
	}

	/** Runs r on the main Looper later. */
	static void post(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}

	static long put(Object o)
	{
		objects.put(++next, o);
		return next;
	}

	static Device device(Object self)
	{
		return (Device) objects.get(handle(self));
	}

	static Device bySerial(String serial)
	{
		for (Device v : devices)
			if (v.serial.equals(serial))
				return v;
		return null;
	}

	static long handle(Object pointer)
	{
		try
		{
			Field f = BasePointerImplementation.class.getDeclaredField("pimpl");
			f.setAccessible(true);
			return f.getLong(pointer);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}

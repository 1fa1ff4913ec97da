/*
 * Finds nearby devices by Bluetooth Low Energy scanning and hands each one, as a name and address,
 * to a single observer. find() starts an unfiltered balanced scan, or rebuilds the adapter and
 * scanner when lastScanTime is more than 3000 ms old. It also reports changes of the network
 * location provider to a listener. The inner callback drops results while paused and calls the
 * observer outside the lock, and removing the observer pauses it and stops the scan. All shared
 * fields are guarded by the one lock that both classes synchronize on.
 */
package com.sytatia.security;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.sytatia.arclib.bluetooth.DeviceConnection;
import com.sytatia.arclib.bluetooth.DeviceConnectionObserver;
import com.sytatia.arclib.bluetooth.DeviceInfo;
import com.sytatia.arclib.bluetooth.DeviceInfoObserver;
import com.sytatia.arclib.bluetooth.Finder;

import java.util.List;

public final class BluetoothDiscoverer implements Finder {
	/**
	 * One callback instance is passed to every startScan, stopScan and flushPendingScanResults
	 * call, so the stop and flush requests refer to the scan that was started.
	 */
	public final ScanCallbackHandler scanCallback;
	public final NetworkLocationState providerMonitor;
	public BluetoothAdapter adapter;
	public BluetoothLeScanner scanner;
	/**
	 * Guards observer, scanning, lastScanTime, adapter, scanner and the callback's ignoring flag;
	 * the inner callback synchronizes on this same object.
	 */
	public final Object lock = new Object();
	public final Context context;
	public DeviceInfoObserver observer;
	/**
	 * True from a successful startScan until stopScan, recreateScanner or onScanFailed clears it;
	 * find starts a scan only while it is false.
	 */
	public boolean scanning = false;
	/**
	 * Refreshed when a scan starts, on each delivered result or batch, on setObserver and after a
	 * recreate in find.
	 */
	public long lastScanTime = System.currentTimeMillis();

	public BluetoothDiscoverer(Context context) {
	    this.scanCallback = new ScanCallbackHandler();
	    this.context = context;
	    this.providerMonitor = new NetworkLocationState(context);
		restartScanner();
	}
	
	@Override
	public final void find() {
		try {
            synchronized (this.lock) {
                this.scanCallback.resume();
                // Example: last result at 10000 ms and find at 13500 ms gives a gap of 3500, so
                // the scanner is rebuilt and no scan starts in this call; the rebuild clears
                // scanning, so a find within the next 3000 ms starts one.
                if (System.currentTimeMillis() - this.lastScanTime > 3000) {
                    recreateScanner();
                    this.lastScanTime = System.currentTimeMillis();
                } else {
                    if (!this.scanning) {
                        Log.v("BTDiscoverController", "starting scanning");
                        if (this.scanner == null) {
                            // The throw leads to the generic catch below, which logs it and falls
                            // through to restartScanner.
                            throw new Exception("mScanner was null");
                        }
                        // Null filters report every device.
                        this.scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(), this.scanCallback);
                        this.lastScanTime = System.currentTimeMillis();
                        this.scanning = true;
                    } else {
                        Log.v("BTDiscoverController", "already scanning");
                    }
                    NetworkLocationState state = this.providerMonitor;
                    // Only a change since the last check is reported, and networkEnabled is
                    // updated first so the same state is not reported twice.
                    if (state.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) != state.networkEnabled) {
                        state.networkEnabled = state.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                        ProviderListener listener = state.cachedListener;
                        if (listener != null) {
                            // Any other ProviderListener implementation stored here throws
                            // ClassCastException, which the generic catch logs before
                            // restartScanner runs.
                            DiscoveryFragment fragment = (DiscoveryFragment) listener;
                            fragment.handler.post(new DiscoveryTask(fragment,1));
                        }
                    }
                }
                // Success returns here and skips the restart below; only the exception paths reach
                // restartScanner.
                return;
            }
        } catch (SecurityException ex) {
            Log.w("BTDiscoverController", "got security error while starting scan: \n" + ex.getMessage());
        } catch (Exception ex) {
            Log.e("BTDiscoverController", "start scan failed", ex);
        }
        restartScanner();
	}
	
	@Override
	public final void setObserver(DeviceInfoObserver observer) {
		synchronized (lock) {
			this.observer = observer;
			if (observer == null && scanning) {
				scanCallback.pause();
				stopScan();
			}
			// Reset even when the observer is unchanged, so a find within the next 3000 ms keeps
			// the current scanner instead of rebuilding it.
			lastScanTime = System.currentTimeMillis();
		}
	}
	
	@Override
	 public final void addObserver(DeviceInfoObserver observer) {
		synchronized (lock) {
			// Passing null or the current observer changes nothing; unlike setObserver, this never
			// stops a scan or touches lastScanTime.
			boolean setNew = (this.observer != observer && observer != null);
			if (setNew) {
				this.observer = observer;
				scanCallback.resume();
			}
		}
	}
	
	@Override
	public final void removeObserver(DeviceInfoObserver observer) {
		synchronized (lock) {
			// Only the observer currently set can be removed; any other instance, or null, is
			// ignored and scanning continues.
			if (this.observer == observer && observer != null) {
				this.observer = null;
				scanCallback.pause();
				stopScan();
			}
		}
	}
	
	@Override
	public final DeviceConnection connect(DeviceInfo info, DeviceConnectionObserver observer) {
		final GattDeviceConnection connection = new GattDeviceConnection(this.adapter, info, observer);
		// The new connection is returned only when reconnect reports success; otherwise the caller
		// gets null.
		if (connection.reconnect(info)) {
			return connection;
		}
		return null;
	}
	
	/**
	 * Locked wrapper for recreateScanner, used by the constructor and by find's failure path,
	 * which runs outside the synchronized block.
	 */
	public final void restartScanner() {
		synchronized (lock) {
			recreateScanner();
		}
	}
	
	/**
	 * Callers must hold lock, as restartScanner and find do. stopScan runs before scanner is
	 * cleared because it only stops a scan while a scanner is still set.
	 */
	public final void recreateScanner() {
        stopScan();
        this.scanner = null;
        this.adapter = null;
        // Pausing drops late results from the old scan; the callback is resumed below only once a
        // new scanner exists, so without one it stays paused.
        this.scanCallback.pause();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            this.adapter = manager.getAdapter();
            if (this.adapter != null) {
                Log.i("BTDiscoverController", "Recreating scanner");
                try {
                    this.scanner = this.adapter.getBluetoothLeScanner();
                } catch (SecurityException ex) {
                    Log.e("BTDiscoverController", "need BLUETOOTH permissions: \n" + ex.getMessage());
                }
            } else {
                this.scanner = null;
            }
        } else {
            this.adapter = null;
            this.scanner = null;
        }
        this.scanning = false;
        if (this.scanner == null) {
            Log.e("BTDiscoverController", "Bluetooth NOT supported");
            return;
        }
        Log.v("BTDiscoverController", "Bluetooth supported");
        this.scanCallback.resume();
        // The adapter is enabled only after a scanner was obtained; a SecurityException here is
        // logged and the scanner is kept.
        if (this.adapter != null && !this.adapter.isEnabled()) {
            try {
                this.adapter.enable();
            } catch (SecurityException ex) {
                Log.w("BTDiscoverController", ex.getMessage());
            }
        }
    }
	
	public final void stopScan() {
		try {
		    if (this.scanning) {
		        if (this.scanner != null) {
		            // The flag is cleared before stopping, so even a failed stopScan leaves the
		            // state as not scanning and find will try to start again.
		            this.scanning = false;
		            Log.v("BTDiscoverController", "stopping scanning");
		            try {
		                this.scanner.stopScan(this.scanCallback);
		            } catch (Exception e) {
		                Log.e("BTDiscoverController", "start stop failed", e);
		            }
		            try {
		                // Results flushed here reach the observer only if the callback is not
		                // paused; setObserver and removeObserver pause before stopping, so their
		                // flushed results are dropped.
		                this.scanner.flushPendingScanResults(this.scanCallback);
		                return;
		            } catch (SecurityException e) {
		                Log.w("BTDiscoverController", e.getMessage());
		            }
		        }
		    }
		} catch (SecurityException e) {
		    Log.w("BTDiscoverController", e.getMessage());
		}
    }
	
	/**
	 * Scan callback that forwards found devices to the current observer unless paused.
	 */
	public final class ScanCallbackHandler extends ScanCallback {
		/**
		 * While true, results are dropped and scan failures are not logged; it is changed only
		 * under lock.
		 */
		public boolean ignoring = false;
		
		public final void pause() {
			synchronized (lock) {
				if (!ignoring) {
					ignoring = true;
				}
			}
		}
		
		public final void resume() {
			synchronized (lock) {
				if (ignoring) {
					ignoring = false;
				}
			}
		}

		@Override
		public final void onScanFailed(int errorCode) {
			synchronized (lock) {
				// scanning is cleared even while paused, so the next find issues a new startScan.
				scanning = false;
				if (ignoring) {
					return;
				}
				Log.e("BTDiscoverController", "bluetooth scan failed: " + errorCode);
			}
		}
		
		@Override
	    public final void onScanResult(int callbackType, ScanResult result) {
			DeviceInfoObserver obs;
			synchronized (lock) {
				if (ignoring) {
					return;
				}
				lastScanTime = System.currentTimeMillis();
				// The observer is read under lock but called outside it, so observer code never
				// runs while lock is held.
				obs = observer;
			}
			if (obs != null) {
				notifyDevice(obs, result.getDevice(), result.getScanRecord());
			}
		}
		
		@Override
	    public final void onBatchScanResults(List<ScanResult> list) {
			DeviceInfoObserver obs;
			synchronized (lock) {
				if (ignoring) {
					return;
				}
				// An empty batch still refreshes lastScanTime, which delays find's 3000 ms
				// rebuild.
				lastScanTime = System.currentTimeMillis();
				obs = observer;
			}
			if (obs != null) {
				for (ScanResult result : list) {
					notifyDevice(obs, result.getDevice(), result.getScanRecord());
				}
			}
		}
		
		/**
		 * Prefers the advertised name from the scan record over the device's own name; a
		 * SecurityException from either lookup is logged and the device is skipped.
		 */
		public static void notifyDevice(DeviceInfoObserver observer, BluetoothDevice device, ScanRecord record) {
			try {
	            String name = device.getName();
	            String address = device.getAddress();
	            Log.v("BTDiscoverController", "Got Device " + name + " at " + address + " with" + (record == null ? " no scan record" : " valid scan record"));
	            if (record != null && record.getDeviceName() != null) {
	                name = record.getDeviceName();
	                int nullAt = name.indexOf(0);
	                // The name is cut at its first NUL character, so "Tag\0\0" becomes "Tag"; with
	                // no NUL the whole string is kept.
	                name = name.substring(0, nullAt == -1 ? name.length() : nullAt);
	                Log.v("BTDiscoverController", "updated name to " + name);
	            }
	            // A device is reported only when both name and address are known, so devices with
	            // no name from either source are skipped.
	            if (name != null && address != null) {
	            	observer.gotDevice(new DeviceInfo(name, address));
	            }
			} catch (SecurityException e) {
				Log.w("BTDiscoverController", e.getMessage());
			}
		}
	}
}

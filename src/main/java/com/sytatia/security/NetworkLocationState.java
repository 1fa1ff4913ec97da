/*
 * Takes the system LocationManager and records whether the network provider was enabled at
 * construction time; cachedListener is volatile, so writes to it are visible across threads.
 */
package com.sytatia.security;

import android.content.Context;
import android.location.LocationManager;

public final class NetworkLocationState
{
   public final LocationManager  locationManager;
   public boolean                networkEnabled;
   public volatile ProviderListener cachedListener;

   public NetworkLocationState(final Context context) {
      locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
      networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
   }
}

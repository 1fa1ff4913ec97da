package com.sytatia.security;

import android.content.Context;
import android.location.LocationManager;

public final class NetworkLocationState
{
   public final LocationManager  locationManager;
   public boolean                networkEnabled;
   public volatile ProviderListener cachedListener;

   public NetworkLocationState(final Context context) {
      // "location" and "network" are the values of Context.LOCATION_SERVICE and
      // LocationManager.NETWORK_PROVIDER.
      locationManager = (LocationManager)context.getSystemService("location");
      // Read once here; this field does not follow later provider changes on its own.
      networkEnabled = locationManager.isProviderEnabled("network");
   }
}

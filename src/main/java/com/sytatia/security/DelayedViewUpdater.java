/*
 * Runnable that performs one of two deferred updates on a DiscoveryFragment. The mode fixed at
 * construction chooses which update runs.
 */
package com.sytatia.security;

import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;

public final class DelayedViewUpdater implements Runnable
{
    public final DiscoveryFragment target;
    public final int mode; 

    public DelayedViewUpdater(DiscoveryFragment argTarget, int argMode)
    {
        mode = argMode;
        target = argTarget;
    }

    @Override
    public final void run()
    {
        switch(mode)
        {
        // Mode 0 hides the Bluetooth warning, skipping the call if it is already gone. It tints
        // the Bluetooth icon green when the fragment is ready to scan and red otherwise.
        case 0:
            if (target.bluetoothWarning.getVisibility() != View.GONE)
                target.bluetoothWarning.setVisibility(View.GONE);		
            target.bluetoothIcon.setColorFilter(
                target.getResources()
                    .getColor(target.isReadyToScan() ? R.color.color_green : R.color.color_red));
            break;
        // Any other mode only clears the fragment's autoReconnecting flag.
        default:
            target.autoReconnecting = false;
            break;
        }
    }
}

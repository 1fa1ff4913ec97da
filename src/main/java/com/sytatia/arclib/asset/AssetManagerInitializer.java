/*
 * Installs a Manager built from the context's AssetManager as the shared instance.
 */
package com.sytatia.arclib.asset;

import android.content.Context;

public class AssetManagerInitializer
{
    public static void Initialize(Context context)
    {
        Manager.setManager(new Manager(context.getAssets()));
    }
}

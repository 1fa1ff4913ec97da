package com.sytatia.arclib.asset;

import android.content.res.AssetManager;

/**
 * Holds the application's assets for the native side (firmware files).
 */
public class Manager
{
    static private Manager m = null;

    static public Manager getManager()
    {
        return m;
    }

    static public void setManager(Manager man)
    {
        m = man;
    }

    public Manager(AssetManager assets)
    {
        this.assets = assets;
    }

    public final AssetManager assets;
}

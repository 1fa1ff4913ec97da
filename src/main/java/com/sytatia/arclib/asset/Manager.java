package com.sytatia.arclib.asset;

import android.content.res.AssetManager;

/**
 * Holds the application's assets for the native side (firmware files).
 */
public class Manager
{
    static private Manager instance = null;

    static public Manager getManager()
    {
        return instance;
    }

    static public void setManager(Manager manager)
    {
        instance = manager;
    }

    public Manager(AssetManager assets)
    {
        this.assets = assets;
    }

    public final AssetManager assets;
}

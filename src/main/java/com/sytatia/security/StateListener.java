/*
 * Listener interface that extends ViewListener with callbacks for attach, detach, enable, disable,
 * reset and refresh.
 */
package com.sytatia.security;

public interface StateListener extends ViewListener
{
    public void onAttach();
    public void onDetach();

    public void onEnable();
    public void onDisable();
    
    public void onReset();               
    
    public void onRefresh();    
}

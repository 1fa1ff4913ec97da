/*
 * Device record holding a name, a serial number and a model, with the model taken from the name.
 */
package com.sytatia.arclib.bluetooth;

public class DeviceInfo							
{
    public DeviceInfo(String name, String serialNumber)
    {
        // "Model|Kitchen" gives model "Model" and name "Kitchen". Without a bar, or with a null
        // name, both fields hold the whole name. For "A|B|C" the text after the second bar is
        // dropped.
        if (name != null && name.indexOf('|') != -1)
        {
            // split takes a regex, so the bar must be escaped; -1 keeps an empty name after it.
            String[] hunks = name.split("\\|", -1);
            model = hunks[0];
            this.name = hunks[1];
        }
        else
        {
            this.name = name;
            model = name;
        }

        this.serialNumber = serialNumber;
    }

    public String getModel()
    {
        return model;
    }

    public String getName()
    {
        return name;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public String toString()
    {
        return "name: " + name + ", model: " + model + ", SN:" + serialNumber;
    }

    private String name;
    private String serialNumber;
    private String model;
}

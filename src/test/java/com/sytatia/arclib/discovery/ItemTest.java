/*
 * Checks Item's equality, demo flag, website lookup and serialization, and how DeviceInfo splits a
 * model from a name.
 */
package com.sytatia.arclib.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sytatia.arclib.bluetooth.DeviceInfo;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The plain rules of the engine's device records. */
public class ItemTest {
    @Test
    public void itemsAreEqualByHandleAlone() {
        // Items with the same handle are equal and hash alike even when every other field differs;
        // a different handle breaks equality.
        Item a = new Item(7, "Den", "Defiance X12", "PARADIGM", "S1", "p");
        Item b = new Item(7, "Other", "Defiance V10", "ANTHEM", "S2", "q");
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Item(8, "Den", "Defiance X12", "PARADIGM", "S1", "p"));
        // toString joins model, brand and serial with nothing between: "Defiance X12" + "PARADIGM"
        // + "S1".
        assertEquals("Defiance X12PARADIGMS1", a.toString());
    }

    @Test
    public void demoDeviceIsKnownBySerial() {
        assertTrue(new Item(1, "Demo", "Defiance X12", "PARADIGM", "DEMO", "").isDemoDevice());
        // The serial must be exactly "DEMO"; lower case does not count.
        assertFalse(new Item(1, "Demo", "Defiance X12", "PARADIGM", "demo", "").isDemoDevice());
    }

    @Test
    public void websiteIsLookedUpByExactModel() {
        assertEquals(Item.WEBSITE_MAP.get("Defiance X12"), new Item(1, "", "Defiance X12", "", "", "").website);
        // The model lookup is case-sensitive: "Defiance x12" finds no website.
        assertNull(new Item(1, "", "Defiance x12", "", "", "").website);
        // An Item from the no-argument constructor has the website "unknown".
        assertEquals("unknown", new Item().website);
    }

    @Test
    public void serializedItemLosesItsHandle() throws Exception {
        Item live = new Item(42, "Den", "PW 800", "PARADIGM", "S1", "p");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(live);
        }
        Item copy = (Item) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The handle does not survive the round trip and reads 0, so the copy no longer equals the
        // live item.
        assertEquals(0, copy.handle);
        assertNotEquals(live, copy);
        assertEquals("Den", copy.friendly_name);
        // After reading, the website is still the one WEBSITE_MAP gives for the model.
        assertEquals(Item.WEBSITE_MAP.get("PW 800"), copy.website);
    }

    @Test
    public void deviceInfoSplitsModelFromName() {
        // With a bar, the part before it is the model and the part after it the name.
        DeviceInfo split = new DeviceInfo("X1|Den", "7");
        assertEquals("X1", split.getModel());
        assertEquals("Den", split.getName());
        // Without a bar, the whole text is both model and name.
        DeviceInfo plain = new DeviceInfo("Den", "7");
        assertEquals("Den", plain.getModel());
        assertEquals("Den", plain.getName());
        assertNull(new DeviceInfo(null, "7").getModel());
        assertEquals("", new DeviceInfo("X1|", "7").getName()); // nothing after the bar is an empty name
    }
}

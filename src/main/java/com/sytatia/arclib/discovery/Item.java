/*
 * Describes one discovered device by its native handle and identifying strings, and fills in a
 * product web page looked up by exact model name. Equality and hashing use only the handle, so two
 * Items with different names but the same handle count as equal. Serialization writes a
 * replacement built without the handle, so a deserialized Item has handle 0 and a freshly
 * looked-up website.
 */
package com.sytatia.arclib.discovery;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A device found by {@link Discovery}.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Item implements Serializable {
    // Fixed so the serialized form stays compatible across builds of this class.
    private static final long serialVersionUID = 42L;
    // Maps an exact, case-sensitive model name to a product page, and get returns null for any
    // model not listed. It is built as an anonymous HashMap subclass whose instance initializer
    // runs the puts once, when the class loads.
    public static final HashMap<String, String> WEBSITE_MAP = new HashMap<String, String>() {
        {
            put("STR Integrated Amplifier",
                "https://www.receivers.example/products-current/model=str-integrated-amplifier/page=overview");
            put("STR Preamplifier",
                "https://www.receivers.example/products-current/model=str-pre-amplifier/page=overview");
            put("MRX 310",
                "https://www.receivers.example/products-archived/model=mrx-310/page=overview");
            put("MRX 510",
                "https://www.receivers.example/products-archived/model=mrx-510/page=overview");
            put("MRX 710",
                "https://www.receivers.example/products-archived/model=mrx-710/page=overview");
            put("MRX 520",
                "https://www.receivers.example/products-current/model=mrx-520/page=overview");
            put("MRX 720",
                "https://www.receivers.example/products-current/model=mrx-720/page=overview");
            put("MRX 1120",
                "https://www.receivers.example/products-current/model=mrx-1120/page=overview");
            put("AVM 60",
                "https://www.receivers.example/products-current/model=avm-60/page=overview");
            put("PW 800",
                "https://www.speakers.example/products-current/model=pw-800/page=overview");
            put("PW 600",
                "https://www.speakers.example/products-current/model=pw-600/page=overview");
            put("PW AMP",
                "https://www.speakers.example/products-current/model=pw-amp/page=overview");
            put("PW LINK",
                "https://www.speakers.example/products-current/model=pw-link/page=overview");
            put("PW Soundbar",
                "https://www.speakers.example/products-current/model=pw-soundbar/page=overview");
            put("Soundplay",
                "https://www.speakers.example/products-current/model=soundplay/page=overview");
            put("Defiance V10",
                "https://www.speakers.example/defiance-subwoofers/specs.php?model=defiance-v10");
            put("Defiance V12",
                "https://www.speakers.example/defiance-subwoofers/specs.php?model=defiance-v12");
            put("Defiance X10",
                "https://www.speakers.example/defiance-subwoofers/specs.php?model=defiance-x10");
            put("Defiance X12",
                "https://www.speakers.example/defiance-subwoofers/specs.php?model=defiance-x12");
            put("Defiance X15",
                "https://www.speakers.example/defiance-subwoofers/specs.php?model=defiance-x15");
            put("Bravado",
                "https://www.audio.example/en/product/bravado");
            put("Forte",
                "https://www.audio.example/en/product/forte");
            put("Unison",
                "https://www.audio.example/en/product/unison");
            put("Cadence",
                "https://www.audio.example/en/product/cadence");
            put("Verse",
                "https://www.audio.example/en/product/verse");
            put("Dynamo 600X",
                "https://www.audio.example/en/product/dynamo-600x");
            put("Dynamo 800X",
                "https://www.audio.example/en/product/dynamo-800x");
            put("Dynamo 1100X",
                "https://www.audio.example/en/product/dynamo-1100x");
            put("Dynamo 1600X",
                "https://www.audio.example/en/product/dynamo-1600x");
            put("Dynamo 10",
                "https://www.audio.example/en/product/dynamo-10");
            put("Dynamo 12",
                "https://www.audio.example/en/product/dynamo-12");
            put("Abyss 10",
                "https://www.audio.example/en/product/abyss-10");
            put("Abyss 8",
                "https://www.audio.example/en/product/abyss-8");
        }
    };
    // Native handle for the device, and the only field that equals compares. It is 0 in Items made
    // by the no-argument or five-argument constructors.
    public long handle;

    public String friendly_name;
    public String model_name;
    public String brand_name;
    public String serial_number;
    public String path;
    // Keeps "unknown" only in the no-argument constructor. The other constructors overwrite it
    // with the map lookup, which may be null.
    public String website = "unknown";

    // Sets every string to "unknown" and the handle to 0, so isDemoDevice is false and all such
    // Items equal each other.
    public Item() {
        handle = 0;
        friendly_name = "unknown";
        model_name = "unknown";
        brand_name = "unknown";
        serial_number = "unknown";
        path = "unknown";
    }

    public Item(long handle,
                String friendly_name,
                String model_name,
                String brand_name,
                String serial_number,
                String path) {
        this.handle = handle;
        this.friendly_name = friendly_name;
        this.model_name = model_name;
        this.brand_name = brand_name;
        this.serial_number = serial_number;
        this.path = path;
        this.website = WEBSITE_MAP.get(model_name);
    }

    // Same as the six-argument form but with handle 0; writeReplace uses it so the handle is never
    // serialized.
    public Item(String friendly_name,
                String model_name,
                String brand_name,
                String serial_number,
                String path) {
        this.handle = 0;
        this.friendly_name = friendly_name;
        this.model_name = model_name;
        this.brand_name = brand_name;
        this.serial_number = serial_number;
        this.path = path;
        this.website = WEBSITE_MAP.get(model_name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Item.
        if (o == null || getClass() != o.getClass()) return false;
        Item device = (Item) o;
        return handle == device.handle;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit handle into 32 bits the way Long.hashCode does. For example, handle
        // 0x100000002 gives 0x100000002 ^ 0x1 = 0x100000003, which truncates to 3.
        return (int) (handle ^ (handle >>> 32));
    }

    public boolean isDemoDevice() {
        // Requires serial_number to be non-null, and the comparison is exact and case-sensitive.
        return serial_number.equals("DEMO") ;
    }

    @Override
    public String toString() {
        // Joins the parts with no separators, so model "X", brand "B" and serial "7" print as
        // "XB7".
        return model_name + brand_name + serial_number;
    }

    // Serialization writes this copy instead of the Item itself, dropping the handle. The copy's
    // website comes from a new map lookup, not from this field.
    public Object writeReplace() {
        return new Item(friendly_name, model_name, brand_name, serial_number, path);
    }
}

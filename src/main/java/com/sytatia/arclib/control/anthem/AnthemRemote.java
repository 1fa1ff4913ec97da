/*
 * Exposes a receiver's controls to Java as native methods on an ArcControl built from a native
 * handle. Most getters return a property object that callers read, monitor or set, and the nested
 * enums and classes give the shapes those properties carry. PropertyInterface-typed results also
 * offer a range descriptor and step changes, while the R and RW kinds only read, or read and
 * write. Monostate-typed properties carry no data and act as triggers. Capabilities such as zone
 * count come back together as one control_caps snapshot.
 */
package com.sytatia.arclib.control.anthem;

import androidx.annotation.Keep;

import com.sytatia.arclib.control.arc.ArcControl;
import com.sytatia.arclib.control.base.PropertyInterface;
import com.sytatia.arclib.control.base.PropertyInterfaceR;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;

import java.util.ArrayList;

/**
 * The abstracted remote control for Anthem A/V receivers.
 */
@SuppressWarnings("unused")
public class AnthemRemote extends ArcControl {
    //Abstract Enums
    /**
     * Anthem devices have one or more zones, ranging from {@link #Z1} to {@link #Z8}.
     */
    public enum Zones {
        /**
         * Eight zones, with ordinals running from 0 for Z1 to 7 for Z8.
         */
        Z1, Z2, Z3, Z4, Z5, Z6, Z7, Z8,
    }

    public enum Brightness {
        OFF,
        LOW,
        MEDIUM,
        HIGH
    }

    //Abstract Structs
    public static class LevelInfo {
        public String name;
        /**
         * A full PropertyInterface, so the trim level has a descriptor and can be stepped with
         * increment or decrement.
         */
        public PropertyInterface<Double> lev;

    }

    public static class ZoneInfo {
        public PropertyInterfaceRW<Boolean> power;
        public PropertyInterfaceRW<Boolean> mute;
        /**
         * Only volume is a full PropertyInterface here, which gives it a range and steps; the
         * other zone properties are plain read-write.
         */
        public PropertyInterface<Double> volume;
        public PropertyInterfaceRW<Integer> input;
        public PropertyInterfaceRW<Monostate> updateSettings;
    }

    /**
     * Value type for properties that carry no data and are only written to trigger an action.
     */
    public static class Monostate {
        @Keep
        public Monostate() {}

        @Keep
        public Monostate(Object o) {}
    }

    public static final int MAX_NAME_LENGTH = 16;


    /**
     * Kept whole so its public fields survive shrinking with their names. getControlCaps returns
     * these plain values directly rather than as property objects.
     */
    @Keep
    public static class control_caps {
        public long num_zones;
        public boolean has_fully_featured_zones;
        public boolean arc_en_is_per_input;
        public boolean has_web_ui;
        public String zone_volume_suffix;
        public String level_trim_suffix;
        public boolean show_decimal_place_in_zone_volume;
        public boolean show_decimal_place_in_level_trims;
    }

    public native boolean supportsService(String service);

    public native ZoneInfo get_zone_info(int zone);

    public native PropertyInterface<Brightness> get_brightness();

    public native PropertyInterfaceR<ArrayList<String>> getAudioModeNames();

    public native PropertyInterfaceR<ArrayList<Integer>> getAudioModeOptions();

    public native PropertyInterfaceR<String> getName(int index);

    public native PropertyInterfaceRW<Boolean> getStandbyIpControl();

    public enum MenuState {
        CLOSED,
        OPEN
    }

    public native PropertyInterfaceRW<Integer> getMenuState();

    public native int get_product_variant();

    public native PropertyInterfaceR<Integer> getMaxInput();

    public native ArrayList<LevelInfo> getLevelInfos();

    public native PropertyInterfaceRW<Boolean> get_arc_eq_en(int index);

    public native PropertyInterfaceR<Integer> getVolumeMode();

    public native PropertyInterfaceRW<String> getFTST();

    public native PropertyInterfaceRW<Boolean> getFTSC();

    public native PropertyInterfaceRW<Integer> getAudioMode();

    public native PropertyInterfaceRW<Monostate> get_z2_update_settings();

    public native PropertyInterfaceRW<Monostate> get_sim_left();

    public native PropertyInterfaceRW<Monostate> get_sim_right();

    public native PropertyInterfaceRW<Monostate> get_sim_up();

    public native PropertyInterfaceRW<Monostate> get_sim_down();

    public native PropertyInterfaceRW<Monostate> get_sim_select();

    public native PropertyInterfaceRW<Monostate> get_sim_setup();

    public native PropertyInterfaceRW<Monostate> get_z1_update_settings();

    public native control_caps getControlCaps();

    public AnthemRemote(long handle) {
        super(handle);
    }

    public static String Spotify = "Spotify";
}

/*
 * Pairs a view with a map of captured values and a list of transitions. Two instances are equal
 * when they hold the same view object and equal maps; the transition list plays no part in
 * equality or hashing.
 */
package com.sytatia.security;

import androidx.transition.Transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public final HashMap values = new HashMap();
    public View view;
    public final ArrayList<Transition> transitions = new ArrayList<>();

    @Override
    public final String toString() {
        String header = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        String result = ServiceLoaderUtils.concat(header + "    view = " + this.view + "\n", "    values:");
        // Each entry appends one indented key: value line.
        for (String key : (Set<String>) this.values.keySet()) {
            result = result + "    " + key + ": " + this.values.get(key) + "\n";
        }
        return result;
    }

    @Deprecated
    public TransitionValues() {
    }

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues other = (TransitionValues) obj;
        return this.view == other.view && this.values.equals(other.values);
    }

    @Override
    public final int hashCode() {
        // Equal instances share the same view instance and have equal maps, so this sum agrees
        // with equals.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }
}

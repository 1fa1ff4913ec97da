package com.sytatia.security;

/**
 * Declares no members; all behaviour comes from the superclass.
 */
public final class FragmentManagerImpl extends androidx.fragment.app.FragmentManager {
}

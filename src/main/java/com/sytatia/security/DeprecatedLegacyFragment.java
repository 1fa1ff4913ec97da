package com.sytatia.security;

/**
 * This class is empty, and all behaviour comes from the platform Fragment.
 */
@Deprecated
public final class DeprecatedLegacyFragment extends android.app.Fragment {
}

package com.sytatia.security;

/**
 * This class is empty, and all behaviour comes from LegacyFragmentBase.
 */
@Deprecated
public final class DeprecatedLegacyFragment extends LegacyFragmentBase {
}

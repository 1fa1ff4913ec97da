/*
 * Holds no fields; its constructor creates a SparseIntArray and a HashMap without storing either.
 */
package com.sytatia.security;

import android.util.SparseIntArray;

import java.util.HashMap;

public final class EmptyCaches
{
   public EmptyCaches() {
      new SparseIntArray();
      new HashMap<>();
   }
}

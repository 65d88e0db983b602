package com.jetbrains.bitvector;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public abstract class KeyMaterial extends FrameBase {
}

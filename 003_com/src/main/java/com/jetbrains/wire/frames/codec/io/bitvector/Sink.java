package com.jetbrains.wire.frames.codec.io.bitvector;

/** A type of this part's own code whose members are reached only through hidden lookups. */
public interface Sink extends com.jetbrains.bitvector.Sink {
}

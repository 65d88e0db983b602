package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes;

import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Host stand-in (Ruby front end, not rebuilt): a singleton class body, {@code class << self}. */
public interface RObjectClass extends RContainer {
}

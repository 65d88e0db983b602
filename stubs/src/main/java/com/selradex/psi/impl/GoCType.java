package com.selradex.psi.impl;

import com.selradex.psi.GoType;

/** Go front end stand-in: a type of C code reached through cgo (C.xxx). */
public interface GoCType extends GoType {
}

package com.intellij.ide.T.t;

import com.intellij.ide.T.Z;

/** A licence dialog's handler that the controller leaves last. */
class TF extends Z<Object> {
}

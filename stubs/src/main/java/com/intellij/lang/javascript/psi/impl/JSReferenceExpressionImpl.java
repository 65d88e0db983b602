package com.intellij.lang.javascript.psi.impl;

import com.intellij.lang.javascript.psi.JSReferenceExpression;

/** Host stand-in (JavaScript front end, not rebuilt: no file has these elements here): the implementation class of references. */
public abstract class JSReferenceExpressionImpl implements JSReferenceExpression {
}

package com.selradex.psi.impl.generics;

import com.selradex.psi.GoType;

/** Go front end stand-in: the type given for a type parameter. */
public record GoTypeArgument(GoType type) {
}

package com.selradex.psi;

/** Go front end stand-in: the visitor the parts extend; it visits the element given, not its children. */
public class GoVisitor extends GoVisitorBase {
}

package com.selradex.psi;

import org.jetbrains.annotations.Nullable;

/** Go front end stand-in: GoMethodDeclaration, one kind of Go element (only the members the parts call). */
public interface GoMethodDeclaration extends GoFunctionOrMethodDeclaration {
  @Nullable GoReceiver getReceiver();
  default @Nullable GoType getReceiverType() { GoReceiver receiver = getReceiver(); return receiver == null ? null : receiver.getType(); }
}

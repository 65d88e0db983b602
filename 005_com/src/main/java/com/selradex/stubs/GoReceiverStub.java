/*
 * Stub for a Go method receiver that adds a variadic flag to the base named stub, whose last
 * constructor argument is always passed as false here.
 */
package com.selradex.stubs;

import com.selradex.psi.GoReceiver;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

public class GoReceiverStub extends GoNamedStub<GoReceiver> {
  private final boolean myVariadic;

  public GoReceiverStub(StubElement parent, IStubElementType elementType, String name, boolean isPublic, boolean isVariadic) {
    super(parent, elementType, name, isPublic, false);
    myVariadic = isVariadic;
  }

  public boolean isVariadic() {
    return myVariadic;
  }
}

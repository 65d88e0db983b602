package com.selradex.stubs;

import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubBase;
import com.intellij.psi.stubs.StubElement;
import com.selradex.psi.GoNamedElement;

/** Go front end stand-in: the stub of a named Go element: its name, whether it is exported and deprecated. */
public class GoNamedStub<T extends GoNamedElement> extends StubBase<T> {
  private final String myName;
  private final boolean myPublic;
  private final boolean myDeprecated;

  public GoNamedStub(StubElement parent, IStubElementType elementType, String name, boolean isPublic, boolean isDeprecated) {
    super(parent, elementType);
    myName = name;
    myPublic = isPublic;
    myDeprecated = isDeprecated;
  }

  public String getName() {
    return myName;
  }

  public boolean isPublic() {
    return myPublic;
  }

  public boolean isDeprecated() {
    return myDeprecated;
  }
}

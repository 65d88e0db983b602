package com.selradex.stubs;

import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;
import com.selradex.psi.GoFieldDefinition;

/** Go front end stand-in: the stub of a struct field. */
public class GoFieldDefinitionStub extends GoNamedStub<GoFieldDefinition> {
  public GoFieldDefinitionStub(StubElement parent, IStubElementType elementType, String name, boolean isPublic, boolean isDeprecated) {
    super(parent, elementType, name, isPublic, isDeprecated);
  }

  /** The element of the nearest parent stub that is of the class. */
  public <T extends PsiElement> T getParentStubOfType(Class<T> aClass) {
    for (StubElement parent = getParentStub(); parent != null; parent = parent.getParentStub()) {
      Object psi = parent.getPsi();
      if (aClass.isInstance(psi)) return aClass.cast(psi);
    }
    return null;
  }
}

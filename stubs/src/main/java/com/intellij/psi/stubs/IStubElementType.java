package com.intellij.psi.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/** Host stand-in: the type of a node that has a stub. */
public abstract class IStubElementType<StubT extends StubElement<?>, PsiT extends PsiElement> extends IElementType {
  protected IStubElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public abstract PsiT createPsi(StubT stub);

  public abstract StubT createStub(PsiT psi, StubElement<?> parentStub);

  public String getExternalId() {
    return getLanguage().getID() + "." + getDebugName();
  }

  public void indexStub(StubT stub, IndexSink sink) {
  }
}

package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

/** Host stand-in: receives the keys under which a stub is indexed. */
public interface IndexSink {
  <Psi extends PsiElement, K> void occurrence(StubIndexKey<K, Psi> indexKey, K value);
}

package com.selradex.completion;

import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.ResolveState;
import com.selradex.codeInsight.imports.GoImport;

import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** What a Go lookup element is built from: its string, insert handler, priority, import and resolve state. */
public final class GoLookupElementOptions {
  private @Nullable String myLookupString;
  private @Nullable Set<String> myOtherLookupStrings;
  private @Nullable InsertHandler<LookupElement> myInsertHandler;
  private @Nullable Double myPriority;
  private int myPriorityDelta;
  private @Nullable GoImport myImport;
  private @Nullable ResolveState myResolveState;
  private boolean myTakeAddress;
  private boolean myDereference;

  public @Nullable String getLookupString() {
    return myLookupString;
  }

  public GoLookupElementOptions setLookupString(@Nullable String lookupString) {
    myLookupString = lookupString;
    return this;
  }

  public @Nullable Set<String> getOtherLookupStrings() {
    return myOtherLookupStrings;
  }

  public @Nullable InsertHandler<LookupElement> getInsertHandler() {
    return myInsertHandler;
  }

  public GoLookupElementOptions setInsertHandler(@Nullable InsertHandler<LookupElement> insertHandler) {
    myInsertHandler = insertHandler;
    return this;
  }

  public @Nullable Double getPriority() {
    return myPriority;
  }

  /** The priority set, else the given default raised by the priority delta. */
  public double getPriority(double defaultPriority) {
    return myPriority != null ? myPriority : defaultPriority + myPriorityDelta;
  }

  public GoLookupElementOptions setPriority(@Nullable Double priority) {
    myPriority = priority;
    return this;
  }

  public int getPriorityDelta() {
    return myPriorityDelta;
  }

  public @Nullable GoImport getImport() {
    return myImport;
  }

  public @Nullable ResolveState getResolveState() {
    return myResolveState;
  }

  public GoLookupElementOptions setResolveState(@Nullable ResolveState resolveState) {
    myResolveState = resolveState;
    return this;
  }

  public boolean isTakeAddress() {
    return myTakeAddress;
  }

  public boolean isDereference() {
    return myDereference;
  }
}

package com.intellij.structuralsearch.impl.matcher;

import com.intellij.dupLocator.iterators.NodeIterator;
import com.intellij.psi.PsiElement;
import com.intellij.structuralsearch.impl.matcher.strategies.MatchingStrategy;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Host stand-in: a compiled structural search pattern: its top-level nodes, its template variables and its strategy. */
public abstract class CompiledPattern {
  private MatchingStrategy myStrategy;
  private List<PsiElement> myNodes = new ArrayList<>();
  private NodeIterator myIterator = new NodeIterator(myNodes);
  private final Set<String> myVariables = new LinkedHashSet<>();

  public abstract String[] getTypedVarPrefixes();

  public abstract boolean isTypedVar(String str);

  public MatchingStrategy getStrategy() {
    return myStrategy;
  }

  public void setStrategy(MatchingStrategy strategy) {
    myStrategy = strategy;
  }

  public NodeIterator getNodes() {
    return myIterator;
  }

  public void setNodes(List<PsiElement> nodes) {
    myNodes = new ArrayList<>(nodes);
    myIterator = new NodeIterator(myNodes);
  }

  /** The names of the template variables the pattern holds. */
  public Set<String> getVariables() {
    return myVariables;
  }
}

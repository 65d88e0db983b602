package com.intellij.profiler;

import com.intellij.profiler.api.BaseCallStackElement;
import com.intellij.profiler.model.CallTreeNode;
import com.intellij.profiler.model.CallTreeNodes;
import com.intellij.profiler.model.ThreadInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Host stand-in: builds a call tree per thread from stacks (root first) with their values. */
public class DummyCallTreeBuilder {
  private final Map<ThreadInfo, CallTreeNode<BaseCallStackElement>> roots = new LinkedHashMap<>();

  public void addStack(ThreadInfo thread, List<? extends BaseCallStackElement> stack, long value) {
    CallTreeNode<BaseCallStackElement> node = roots.computeIfAbsent(thread, t -> CallTreeNode.empty());
    for (BaseCallStackElement call : stack) {
      node = CallTreeNodes.child(node, call);
      CallTreeNodes.add(node, value);
    }
  }

  public Map<ThreadInfo, CallTreeNode<BaseCallStackElement>> buildCallTree() {
    for (CallTreeNode<BaseCallStackElement> root : roots.values()) CallTreeNodes.sort(root);
    return roots;
  }
}

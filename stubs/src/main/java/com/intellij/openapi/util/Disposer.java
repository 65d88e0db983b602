package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.*;

/** Host stand-in: the tree of disposables; disposing a parent disposes its children first, last registered first. */
public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Map<Disposable, Disposable> parents = new IdentityHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {}

  public static Disposable newDisposable() {
    return newDisposable("newDisposable");
  }

  public static Disposable newDisposable(String debugName) {
    return new Disposable() {
      @Override public void dispose() {}
      @Override public String toString() { return debugName; }
    };
  }

  public static Disposable newDisposable(Disposable parent) {
    return newDisposable(parent, "newDisposable");
  }

  public static Disposable newDisposable(Disposable parent, String debugName) {
    Disposable result = newDisposable(debugName);
    register(parent, result);
    return result;
  }

  public static synchronized void register(Disposable parent, Disposable child) {
    if (disposed.contains(parent)) {
      dispose(child);
      return;
    }
    Disposable old = parents.put(child, parent);
    if (old != null) children.get(old).remove(child);
    children.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
  }

  public static synchronized boolean tryRegister(Disposable parent, Disposable child) {
    if (disposed.contains(parent)) return false;
    register(parent, child);
    return true;
  }

  public static synchronized boolean isDisposed(Disposable disposable) {
    return disposed.contains(disposable);
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> kids;
    synchronized (Disposer.class) {
      if (!disposed.add(disposable)) return;
      kids = children.remove(disposable);
      Disposable parent = parents.remove(disposable);
      if (parent != null && children.containsKey(parent)) children.get(parent).remove(disposable);
    }
    if (disposable instanceof Disposable.Parent) ((Disposable.Parent)disposable).beforeTreeDispose();
    if (kids != null) {
      for (int i = kids.size() - 1; i >= 0; i--) {
        synchronized (Disposer.class) { parents.remove(kids.get(i)); }
        dispose(kids.get(i));
      }
    }
    disposable.dispose();
  }
}

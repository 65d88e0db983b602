package com.intellij.util.ui.update;

/** Host stand-in: a unit of work for a merging queue; equal updates (same identity) merge. */
public abstract class Update implements Runnable {
  private final Object identity;
  private final int priority;
  private volatile boolean rejected;

  public Update(Object identity) {
    this(identity, 999);
  }

  public Update(Object identity, int priority) {
    this.identity = identity;
    this.priority = priority;
  }

  public Object getEqualityObjects() {
    return identity;
  }

  public int getPriority() {
    return priority;
  }

  public boolean canEat(Update update) {
    return false;
  }

  public void setRejected() {
    rejected = true;
  }

  public boolean isRejected() {
    return rejected;
  }

  public boolean isExpired() {
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Update && java.util.Objects.equals(identity, ((Update)o).identity) && identity != null;
  }

  @Override
  public int hashCode() {
    return identity == null ? System.identityHashCode(this) : identity.hashCode();
  }

  public static Update create(Object identity, Runnable runnable) {
    return new Update(identity) {
      @Override
      public void run() {
        runnable.run();
      }
    };
  }
}

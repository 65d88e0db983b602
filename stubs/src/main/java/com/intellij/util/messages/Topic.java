package com.intellij.util.messages;

/** Host stand-in: a message bus topic, named by its listener interface. */
public class Topic<L> {
  private final String displayName;
  private final Class<L> listenerClass;
  private final BroadcastDirection direction;

  public Topic(String displayName, Class<L> listenerClass) {
    this(displayName, listenerClass, BroadcastDirection.TO_CHILDREN);
  }

  public Topic(Class<L> listenerClass) {
    this(listenerClass.getSimpleName(), listenerClass, BroadcastDirection.TO_CHILDREN);
  }

  public Topic(Class<L> listenerClass, BroadcastDirection direction) {
    this(listenerClass.getSimpleName(), listenerClass, direction);
  }

  public Topic(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    this.displayName = displayName;
    this.listenerClass = listenerClass;
    this.direction = direction;
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass) {
    return new Topic<>(displayName, listenerClass);
  }

  public static <L> Topic<L> create(String displayName, Class<L> listenerClass, BroadcastDirection direction) {
    return new Topic<>(displayName, listenerClass, direction);
  }

  public String getDisplayName() {
    return displayName;
  }

  public Class<L> getListenerClass() {
    return listenerClass;
  }

  public BroadcastDirection getBroadcastDirection() {
    return direction;
  }

  @Override
  public String toString() {
    return displayName;
  }

  public enum BroadcastDirection { TO_CHILDREN, TO_DIRECT_CHILDREN, NONE, TO_PARENT }

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface AppLevel {}

  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
  public @interface ProjectLevel {}
}

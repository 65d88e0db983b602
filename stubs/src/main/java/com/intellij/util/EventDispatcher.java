package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Host stand-in: a list of listeners with a multicaster that calls each of them. */
public final class EventDispatcher<T extends EventListener> {
  private final List<T> listeners = new CopyOnWriteArrayList<>();
  private final T multicaster;

  @SuppressWarnings("unchecked")
  private EventDispatcher(Class<T> listenerClass) {
    multicaster = (T)Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (T listener : listeners) method.invoke(listener, args);
      return null;
    });
  }

  public static <T extends EventListener> EventDispatcher<T> create(Class<T> listenerClass) {
    return new EventDispatcher<>(listenerClass);
  }

  public T getMulticaster() {
    return multicaster;
  }

  public void addListener(T listener) {
    listeners.add(listener);
  }

  public void addListener(T listener, Disposable parentDisposable) {
    listeners.add(listener);
    Disposer.register(parentDisposable, () -> listeners.remove(listener));
  }

  public void removeListener(T listener) {
    listeners.remove(listener);
  }

  public List<T> getListeners() {
    return listeners;
  }
}

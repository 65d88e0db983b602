package com.intellij.openapi.extensions;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import host.Host;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Host stand-in: names an extension point; its extensions are the ones the loaded plug-in descriptors register. */
public final class ExtensionPointName<T> extends BaseExtensionPointName<T> {
  public ExtensionPointName(String name) {
    super(name);
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public List<T> getExtensionList() {
    return Host.extensions(getName(), null);
  }

  public kotlin.sequences.Sequence<T> lazySequence() {
    return kotlin.collections.CollectionsKt.asSequence(getExtensionList());
  }

  public List<T> getExtensionList(ComponentManager area) {
    return Host.extensions(getName(), area instanceof Project ? (Project)area : null);
  }

  /** Host stand-in addition: listeners of extensions registered at run time, until the scope ends. */
  public void addExtensionPointListener(kotlinx.coroutines.CoroutineScope scope, ExtensionPointListener<T> listener) {
    host.Host.addExtensionListener(getName(), listener, scope);
  }

  /** Registers an extension at run time (tests do), until the disposable is disposed. */
  public ExtensionPoint<T> getPoint() {
    return (extension, parentDisposable) -> host.Host.registerExtension(getName(), extension, parentDisposable);
  }

  /** Host stand-in: an extension point, to register extensions at run time. */
  public interface ExtensionPoint<T> {
    void registerExtension(T extension, com.intellij.openapi.Disposable parentDisposable);
  }

  public boolean hasAnyExtensions() {
    return !getExtensionList().isEmpty();
  }

  public void forEachExtensionSafe(Consumer<? super T> consumer) {
    for (T extension : getExtensionList()) {
      try {
        consumer.accept(extension);
      }
      catch (RuntimeException e) {
        com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName.class).error(e);
      }
    }
  }

  public T findFirstSafe(Predicate<? super T> predicate) {
    for (T extension : getExtensionList()) {
      if (predicate.test(extension)) return extension;
    }
    return null;
  }

  public <V extends T> V findExtension(Class<V> instanceOf) {
    for (T extension : getExtensionList()) {
      if (instanceOf.isInstance(extension)) return instanceOf.cast(extension);
    }
    return null;
  }
}

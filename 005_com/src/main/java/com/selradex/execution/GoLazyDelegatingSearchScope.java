package com.selradex.execution;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.search.GlobalSearchScope;
import org.jetbrains.annotations.NotNull;

import java.util.function.Supplier;

/**
 * A search scope computed on first use (or by initialize, off the UI thread) and then kept.
 */
public class GoLazyDelegatingSearchScope extends GlobalSearchScope {
  private final Project myProject;
  private final Supplier<? extends GlobalSearchScope> mySupplier;
  private volatile GlobalSearchScope myDelegate;

  public GoLazyDelegatingSearchScope(@NotNull Project project, @NotNull Supplier<? extends GlobalSearchScope> supplier) {
    myProject = project;
    mySupplier = supplier;
  }

  public void initialize() {
    getDelegate();
  }

  private @NotNull GlobalSearchScope getDelegate() {
    GlobalSearchScope delegate = myDelegate;
    if (delegate == null) {
      synchronized (this) {
        if (myDelegate == null) myDelegate = mySupplier.get();
        delegate = myDelegate;
      }
    }
    return delegate;
  }

  @Override
  public boolean contains(@NotNull VirtualFile file) {
    return getDelegate().contains(file);
  }

  @Override
  public @NotNull String getDisplayName() {
    return getDelegate().getDisplayName();
  }

  public @NotNull Project getProject() {
    return myProject;
  }
}

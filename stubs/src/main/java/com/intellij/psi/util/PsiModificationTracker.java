package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.concurrent.atomic.AtomicLong;

/** Host stand-in: counts the changes of a project's code. */
public class PsiModificationTracker implements ModificationTracker {
  private final AtomicLong myCount = new AtomicLong();

  public static PsiModificationTracker getInstance(Project project) {
    return project.getService(PsiModificationTracker.class);
  }

  @Override
  public long getModificationCount() {
    return myCount.get();
  }

  public void incCounter() {
    myCount.incrementAndGet();
  }
}

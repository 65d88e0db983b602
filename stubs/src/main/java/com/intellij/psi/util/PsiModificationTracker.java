package com.intellij.psi.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;

import java.util.concurrent.atomic.AtomicLong;

/** Host stand-in: counts the changes of a project's code; each change is told to the project's TOPIC listeners. */
public class PsiModificationTracker implements ModificationTracker {
  public static final com.intellij.util.messages.Topic<Listener> TOPIC =
    new com.intellij.util.messages.Topic<>("modification tracker", Listener.class);

  /** Told after the project's code changed. */
  public interface Listener {
    void modificationCountChanged();
  }

  private final AtomicLong myCount = new AtomicLong();
  private Project myProject;

  public PsiModificationTracker() {}

  public PsiModificationTracker(Project project) {
    myProject = project;
  }

  public static PsiModificationTracker getInstance(Project project) {
    return project.getService(PsiModificationTracker.class);
  }

  @Override
  public long getModificationCount() {
    return myCount.get();
  }

  public void incCounter() {
    myCount.incrementAndGet();
    if (myProject != null) myProject.getMessageBus().syncPublisher(TOPIC).modificationCountChanged();
  }
}

package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: an opened project, a folder with its own services. */
public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  VirtualFile getBaseDir();

  String getProjectFilePath();

  String getLocationHash();

  boolean isOpen();

  boolean isInitialized();

  boolean isDefault();

  /** A condition that holds once the project is disposed. */
  default com.intellij.openapi.util.Condition<?> getDisposed() {
    return o -> isDisposed();
  }
}

package com.intellij.openapi.fileEditor.ex;

import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl;
import com.intellij.openapi.project.Project;

import java.util.List;

/** Host stand-in: the places a user visited in a project's files, oldest first. */
public abstract class IdeDocumentHistory {
  public static IdeDocumentHistory getInstance(Project project) {
    return project.getService(IdeDocumentHistory.class);
  }

  public abstract List<IdeDocumentHistoryImpl.PlaceInfo> getBackPlaces();
}

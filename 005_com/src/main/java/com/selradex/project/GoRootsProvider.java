package com.selradex.project;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.util.ThreeState;
import org.jetbrains.annotations.NotNull;

/**
 * Lets other plug-ins decide whether the GOPATH sources of a project are indexed: NO turns them off,
 * YES and UNSURE leave the choice to the others.
 */
public interface GoRootsProvider {
  ExtensionPointName<GoRootsProvider> EP_NAME = ExtensionPointName.create("com.selradex.rootsProvider");

  @NotNull ThreeState indexGoPathSources(@NotNull Project project);
}

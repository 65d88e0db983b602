package com.selradex.project;

import com.selradex.log.LoggingKt;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The GOPATH folders the user set for every project. */
@State(name = "GoLibraries", storages = @Storage("goLibraries.xml"))
@Service
public final class GoApplicationLibrariesService extends GoLibrariesService<GoLibrariesService.GoLibrariesState> {
  private static final Logger LOG = LoggingKt.logger("#go-project-model", GoApplicationLibrariesService.class);

  public GoApplicationLibrariesService() {
    super(new GoLibrariesState());
  }

  public static @NotNull GoApplicationLibrariesService getInstance() {
    return ApplicationManager.getApplication().getService(GoApplicationLibrariesService.class);
  }

  /** The existing folders among the application's GOPATH folders. */
  public static @NotNull Collection<VirtualFile> getUserDefinedLibraries() {
    List<VirtualFile> result = new ArrayList<>();
    for (String url : getInstance().getLibraryRootUrls()) {
      VirtualFile file = VirtualFileManager.getInstance().findFileByUrl(url);
      if (file != null && file.isDirectory()) result.add(file);
    }
    return result;
  }

  @Override
  protected Logger log() {
    return LOG;
  }
}

package com.selradex.actions.tool;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.project.Project;
import com.intellij.util.xmlb.XmlSerializerUtil;
import org.jetbrains.annotations.NotNull;

/** The project's Go options of the commit panel: whether committed Go files are formatted with go fmt first. */
@Service(Service.Level.PROJECT)
@State(name = "GoVcsConfiguration", storages = @Storage("vcs.xml"))
public final class GoVcsConfiguration implements PersistentStateComponent<GoVcsConfiguration> {
  public boolean GO_FMT = false;

  public static @NotNull GoVcsConfiguration getInstance(@NotNull Project project) {
    return project.getService(GoVcsConfiguration.class);
  }

  @Override
  public @NotNull GoVcsConfiguration getState() {
    return this;
  }

  @Override
  public void loadState(@NotNull GoVcsConfiguration state) {
    XmlSerializerUtil.copyBean(state, this);
  }
}

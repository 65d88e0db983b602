package com.intellij.execution.target;

import com.intellij.openapi.components.BaseState;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** Host stand-in: a language runtime set up on a run target, with the volumes (folders) it maps. */
public abstract class LanguageRuntimeConfiguration {
  private final String typeId;
  private final Map<String, VolumeState> volumes = new HashMap<>();

  protected LanguageRuntimeConfiguration(String typeId) {
    this.typeId = typeId;
  }

  public String getTypeId() {
    return typeId;
  }

  public VolumeState getTargetSpecificData(LanguageRuntimeType.VolumeDescriptor volumeDescriptor) {
    return volumes.get(volumeDescriptor.type);
  }

  public String getTargetPath(LanguageRuntimeType.VolumeDescriptor volumeDescriptor) {
    VolumeState state = volumes.get(volumeDescriptor.type);
    String path = state == null ? null : state.getTargetPath();
    return path == null || path.isEmpty() ? volumeDescriptor.defaultPath : path;
  }

  public void setTargetPath(LanguageRuntimeType.VolumeDescriptor volumeDescriptor, String path) {
    volumes.computeIfAbsent(volumeDescriptor.type, k -> new VolumeState()).setTargetPath(path);
  }

  protected void saveInState(LanguageRuntimeType.VolumeDescriptor volumeDescriptor, Consumer<VolumeState> doSave) {
    VolumeState state = volumes.get(volumeDescriptor.type);
    if (state != null) doSave.accept(state);
  }

  protected void loadVolumeState(LanguageRuntimeType.VolumeDescriptor volumeDescriptor, VolumeState state) {
    if (state != null) volumes.put(volumeDescriptor.type, state);
  }

  public static class VolumeState extends BaseState {
    private String targetPath;

    public String getTargetPath() {
      return targetPath;
    }

    public void setTargetPath(String targetPath) {
      this.targetPath = targetPath;
    }
  }
}

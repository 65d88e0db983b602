package com.intellij.openapi.externalSystem.model;

import java.util.Objects;

/** Host stand-in: the id of an external build system. */
public final class ProjectSystemId {
  private final String id;
  private final String readableName;

  public ProjectSystemId(String id) {
    this(id, id);
  }

  public ProjectSystemId(String id, String readableName) {
    this.id = id;
    this.readableName = readableName;
  }

  public String getId() {
    return id;
  }

  public String getReadableName() {
    return readableName;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ProjectSystemId && ((ProjectSystemId)o).id.equals(id);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id);
  }

  @Override
  public String toString() {
    return id;
  }
}

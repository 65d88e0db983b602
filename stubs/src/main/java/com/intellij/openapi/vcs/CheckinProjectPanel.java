package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;

/** Host stand-in: the commit panel that checkin handlers are made for. */
public interface CheckinProjectPanel {
  Project getProject();
}

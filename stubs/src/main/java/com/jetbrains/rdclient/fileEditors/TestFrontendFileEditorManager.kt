// Host stand-in: the frontend's editor manager for headless runs; it keeps the launcher's editor tabs.
package com.jetbrains.rdclient.fileEditors

import com.intellij.openapi.project.Project
import host.HostFileEditorManager

class TestFrontendFileEditorManager(project: Project) : HostFileEditorManager(project)

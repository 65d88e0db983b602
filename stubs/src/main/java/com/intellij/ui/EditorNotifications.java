package com.intellij.ui;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import host.Host;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * Host stand-in: the banners of a project's open editors, asked of the providers (extension point
 * com.intellij.editorNotificationProvider) when an update is requested. A banner that appears is shown through Host.show.
 */
public class EditorNotifications {
  private static final Map<Project, EditorNotifications> INSTANCES = new WeakHashMap<>();

  private final Project project;
  private final Map<FileEditor, List<JComponent>> panels = new WeakHashMap<>();

  private EditorNotifications(Project project) {
    this.project = project;
  }

  public static EditorNotifications getInstance(Project project) {
    synchronized (INSTANCES) {
      return INSTANCES.computeIfAbsent(project, EditorNotifications::new);
    }
  }

  public void updateAllNotifications() {
    if (project == null) return;
    for (VirtualFile file : FileEditorManager.getInstance(project).getOpenFiles()) updateNotifications(file);
  }

  public void updateNotifications(VirtualFile file) {
    if (project == null) return;
    List<EditorNotificationProvider> providers = Host.extensions("com.intellij.editorNotificationProvider", project);
    for (FileEditor editor : FileEditorManager.getInstance(project).getAllEditorList(file)) {
      List<JComponent> now = new ArrayList<>();
      for (EditorNotificationProvider provider : providers) {
        Function<? super FileEditor, ? extends JComponent> data = provider.collectNotificationData(project, file);
        JComponent panel = data == null ? null : data.apply(editor);
        if (panel != null) now.add(panel);
      }
      List<JComponent> before;
      synchronized (panels) {
        before = panels.put(editor, now);
      }
      for (JComponent panel : now) {
        String text = panel instanceof EditorNotificationPanel p ? p.getText() : panel.toString();
        boolean shown = before != null && before.stream().anyMatch(
          old -> old instanceof EditorNotificationPanel o && Objects.equals(o.getText(), text));
        if (!shown) Host.show("banner in " + file.getName() + ": " + text);
      }
    }
  }

  /** The banners the file editor shows now. */
  public List<JComponent> getPanels(FileEditor editor) {
    synchronized (panels) {
      return List.copyOf(panels.getOrDefault(editor, List.of()));
    }
  }
}

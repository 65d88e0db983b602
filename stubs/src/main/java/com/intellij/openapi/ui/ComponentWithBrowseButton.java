package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.*;
import java.awt.*;
import java.awt.event.ActionListener;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Host stand-in: a component with a "..." button beside it; browsing chooses a path through the file chooser. */
public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel {
  private final Comp childComponent;
  private final JButton browseButton = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    childComponent = component;
    add(component, BorderLayout.CENTER);
    add(browseButton, BorderLayout.EAST);
    if (browseActionListener != null) browseButton.addActionListener(browseActionListener);
  }

  public final Comp getChildComponent() {
    return childComponent;
  }

  public JButton getButton() {
    return browseButton;
  }

  public void addActionListener(ActionListener listener) {
    browseButton.addActionListener(listener);
  }

  /** Browsing asks for a path and puts the chosen one into the component. */
  protected void installPathChooser(Project project, FileChooserDescriptor descriptor, Supplier<String> text, Consumer<String> setText) {
    browseButton.addActionListener(e -> {
      String current = text.get();
      VirtualFile toSelect = current == null || current.isBlank() ? null : LocalFileSystem.getInstance().findFileByPath(current);
      VirtualFile chosen = FileChooser.chooseFile(descriptor, project, toSelect);
      if (chosen != null) setText.accept(chosen.getPath());
    });
  }
}

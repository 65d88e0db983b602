package com.selradex.execution;

import com.intellij.execution.filters.Filter;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns "file.go:line[:column]" in a run's output into links to the source: the path is taken as is
 * when absolute, else relative to the working directory.
 */
public class GoConsoleFilter implements Filter {
  private static final Pattern FILE_PATTERN = Pattern.compile("((?:[A-Za-z]:)?[^\\s:\"']+\\.go):(\\d+)(?::(\\d+))?");

  private final Project myProject;
  private final Module myModule;
  private final String myWorkingDirectoryUrl;

  public GoConsoleFilter(@NotNull Project project, @Nullable Module module, @Nullable String workingDirectoryUrl) {
    myProject = project;
    myModule = module;
    myWorkingDirectoryUrl = workingDirectoryUrl;
  }

  @Override
  public @Nullable Result applyFilter(@NotNull String line, int entireLength) {
    Matcher matcher = FILE_PATTERN.matcher(line);
    if (!matcher.find()) return null;
    VirtualFile file = findFile(matcher.group(1));
    if (file == null) return null;
    int lineNumber = Integer.parseInt(matcher.group(2)) - 1;
    int column = matcher.group(3) != null ? Integer.parseInt(matcher.group(3)) - 1 : 0;
    int lineStart = entireLength - line.length();
    return new Result(lineStart + matcher.start(), lineStart + matcher.end(),
                      project -> new OpenFileDescriptor(project, file, Math.max(lineNumber, 0), Math.max(column, 0)).navigate(true));
  }

  private @Nullable VirtualFile findFile(@NotNull String path) {
    String systemIndependentPath = FileUtil.toSystemIndependentName(path);
    if (FileUtil.isAbsolute(systemIndependentPath)) {
      return LocalFileSystem.getInstance().findFileByPath(systemIndependentPath);
    }
    if (myWorkingDirectoryUrl == null) return null;
    VirtualFile workingDirectory = VirtualFileManager.getInstance().findFileByUrl(myWorkingDirectoryUrl);
    if (workingDirectory == null) return null;
    VirtualFile file = workingDirectory.findFileByRelativePath(systemIndependentPath);
    return file != null ? file : LocalFileSystem.getInstance().findFileByPath(VfsUtilCore.urlToPath(myWorkingDirectoryUrl) + "/" + systemIndependentPath);
  }
}

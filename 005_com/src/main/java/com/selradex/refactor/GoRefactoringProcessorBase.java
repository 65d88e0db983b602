package com.selradex.refactor;

import com.selradex.psi.GoFile;
import com.selradex.psi.GoNamedElement;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.usageView.UsageInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The base of Go refactorings that write declarations into a target file of a model. */
public abstract class GoRefactoringProcessorBase<M extends GoRefactoringInfoModel> extends BaseRefactoringProcessor {
  protected final @NotNull M myModel;
  protected final boolean myOpenInEditor;

  protected GoRefactoringProcessorBase(@NotNull Project project, @NotNull M model, boolean openInEditor) {
    super(project);
    myModel = model;
    myOpenInEditor = openInEditor;
  }

  protected abstract @NotNull Logger getLog();

  /** The target file: the one of the model's name in its directory, made with the model's package clause if missing. */
  protected @Nullable GoFile prepareFile() {
    PsiFile file = myModel.findTargetFile();
    VirtualFile directory = myModel.getTargetDirectory().getVirtualFile();
    if (file == null && directory != null) {
      Path path = directory.toNioPath().resolve(myModel.getTargetFileName());
      try {
        Files.writeString(path, "package " + myModel.getTargetPackageName() + "\n");
      }
      catch (IOException e) {
        getLog().warn("Cannot create " + path + ": " + e.getMessage());
        return null;
      }
      VirtualFile created = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(path);
      file = created != null ? PsiManager.getInstance(myProject).findFile(created) : null;
    }
    if (!(file instanceof GoFile goFile)) {
      getLog().warn("Cannot use " + myModel.getTargetFileName() + " as a Go file");
      return null;
    }
    return goFile;
  }

  /** Capitalizes the names of the declarations the target package must see, which renames their usages too. */
  protected void changeDeclarationsVisibility(UsageInfo @NotNull [] usages) {
    for (GoNamedElement declaration : myModel.getDeclarationsToChangeVisibility()) {
      String name = declaration.getName();
      if (name == null || StringUtil.isCapitalized(name)) continue;
      String exported = StringUtil.capitalize(name);
      for (UsageInfo usage : usages) {
        PsiReference reference = usage.getElement() != null ? usage.getElement().getReference() : null;
        if (reference != null && reference.isReferenceTo(declaration)) reference.handleElementRename(exported);
      }
      declaration.setName(exported);
    }
  }
}

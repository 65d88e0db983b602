package com.selradex.vgo.mod.quickfix;

import com.selradex.i18n.GoBundle;
import com.selradex.sdk.GoSdkVersion;
import com.selradex.sdk.GoTargetSdkVersionProvider;
import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Sets the Go version of the file's module: the go directive of its go.mod is updated to the version, or added after
 * the module directive when there is none.
 */
public final class VgoAddOrUpdateGoVersionFix implements IntentionAction {
  private static final Pattern GO_DIRECTIVE = Pattern.compile("(?m)^[ \\t]*go[ \\t]+(\\S+)");
  private static final Pattern MODULE_DIRECTIVE = Pattern.compile("(?m)^[ \\t]*module[ \\t].*$");

  private final GoSdkVersion myVersion;

  public VgoAddOrUpdateGoVersionFix(@NotNull GoSdkVersion version) {
    myVersion = version;
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message("vgo.fix.add.or.update.go.version", myVersion);
  }

  @Override
  public @NotNull String getFamilyName() {
    return GoBundle.message("vgo.fix.add.or.update.go.version.family.name");
  }

  @Override
  public boolean isAvailable(@NotNull Project project, @Nullable Editor editor, @NotNull PsiFile file) {
    return GoTargetSdkVersionProvider.findGoModFile(file) != null;
  }

  @Override
  public void invoke(@NotNull Project project, @Nullable Editor editor, @NotNull PsiFile file) {
    VirtualFile goMod = GoTargetSdkVersionProvider.findGoModFile(file);
    Document document = goMod != null ? FileDocumentManager.getInstance().getDocument(goMod) : null;
    if (document == null) return;
    String text = document.getText();
    Matcher go = GO_DIRECTIVE.matcher(text);
    if (go.find()) {
      document.replaceString(go.start(1), go.end(1), myVersion.toString());
      return;
    }
    Matcher module = MODULE_DIRECTIVE.matcher(text);
    String directive = "go " + myVersion;
    if (module.find()) {
      document.insertString(module.end(), "\n\n" + directive);
    }
    else {
      document.insertString(0, directive + "\n");
    }
  }
}

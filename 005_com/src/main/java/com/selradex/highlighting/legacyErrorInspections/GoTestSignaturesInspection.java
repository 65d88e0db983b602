package com.selradex.highlighting.legacyErrorInspections;

import com.selradex.execution.testing.GoTestFinder;
import com.selradex.inspections.core.GoInspectionMessageWithI18n;
import com.selradex.inspections.core.GoProblemsHolder;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoPointerType;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;
import com.selradex.psi.GoVisitor;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * In a _test.go file, the functions go test runs have fixed signatures: TestMain(m *testing.M), TestXxx(t *testing.T),
 * BenchmarkXxx(b *testing.B), FuzzXxx(f *testing.F), and ExampleXxx() with no parameters; none has results.
 */
public final class GoTestSignaturesInspection extends GoVisitor {
  private static final String TESTING = "testing";
  @NotNull private final GoProblemsHolder myHolder;

  public GoTestSignaturesInspection(@NotNull GoProblemsHolder holder) {
    myHolder = holder;
  }

  @Override
  public void visitFunctionDeclaration(@NotNull GoFunctionDeclaration o) {
    GoFile file = o.getContainingFile();
    String name = o.getName();
    GoSignature signature = o.getSignature();
    if (name == null || signature == null || !(o.getParent() instanceof GoFile) || !GoTestFinder.isTestFile(file) ||
        !GoTestFinder.isTestFunction(o)) {
      return;
    }
    // The parameter's type is written with the name under which the file imports "testing".
    GoImportSpec testingImport = file.getImportedPackagesMap().get(TESTING);
    String qualifier = testingImport != null ? testingImport.getLocalPackageName() : TESTING;
    String parameterName;
    String typeName;
    if (name.equals("TestMain")) { parameterName = "m"; typeName = "M"; }
    else if (name.startsWith("Test")) { parameterName = "t"; typeName = "T"; }
    else if (name.startsWith("Benchmark")) { parameterName = "b"; typeName = "B"; }
    else if (name.startsWith("Fuzz")) { parameterName = "f"; typeName = "F"; }
    else { parameterName = null; typeName = null; }

    GoResult result = signature.getResult();
    boolean valid = (result == null || result.isVoid()) && signature.getTypeParameters() == null &&
                    hasParameter(signature.getParameters(), typeName != null ? qualifier + "." + typeName : null);
    if (!valid) {
      String parameters = typeName != null ? parameterName + " *" + TESTING + "." + typeName : "";
      PsiElement anchor = o.getNameIdentifier() != null ? o.getNameIdentifier() : o;
      myHolder.registerProblem(anchor, GoInspectionMessageWithI18n.message("go.inspection.wrong.test.signature", name,
                                                                           "func " + name + "(" + parameters + ")"));
    }
  }

  /** Whether the function has the one pointer parameter of the type written as given, or no parameter for null. */
  private static boolean hasParameter(@NotNull GoParameters parameters, @Nullable String typeText) {
    List<GoParameterDeclaration> declarations = parameters.getParameterDeclarationList();
    if (typeText == null) return declarations.isEmpty();
    if (declarations.size() != 1 || declarations.get(0).getParamDefinitionList().size() > 1) return false;
    GoType type = GoPsiImplUtil.unwrapGoParType(declarations.get(0).getType());
    return type instanceof GoPointerType pointer && typeText.equals(GoTypeUtil.getTypeName(pointer.getType()));
  }
}

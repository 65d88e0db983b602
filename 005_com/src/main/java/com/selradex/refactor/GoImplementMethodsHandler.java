/*
 * Implements the Go "implement methods" action. It finds a top-level, non-alias, non-interface
 * type spec at the caret; if there is none, the user picks one of the file's valid type specs or a
 * "create type" item. A choose-by-name popup then lists interfaces, leaving out those the super
 * search finds for that type. The chosen interface drives a live template of stub methods,
 * inserted after the anchor declaration. Control runs from invoke(editor) through the optional
 * type popup and invokeOnPopupElement to the static invoke, whose popup's onClose calls
 * generateTemplate, which uses prepareTemplate and calcOffset. In unit test mode, TestModeFlags
 * keys skip both popups.
 */
package com.selradex.refactor;

import com.selradex.GoTypes;
import com.selradex.documentation.GoDocumentationProvider;
import com.selradex.formatter.settings.GoCodeStyleSettings;
import com.selradex.go.GoDefaultRenderer;
import com.selradex.go.GoGotoSuperHandler;
import com.selradex.go.GoGotoUtil;
import com.selradex.go.GoTypeContributor;
import com.selradex.i18n.GoBundle;
import com.selradex.psi.GoBlock;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoTopLevelDeclaration;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoNavigationItem;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.refactor.template.GoTemplate;
import com.selradex.refactor.util.GoRefactoringUtil;
import com.intellij.application.options.CodeStyle;
import com.intellij.codeInsight.CodeInsightBundle;
import com.intellij.codeInsight.navigation.PsiTargetNavigator;
import com.intellij.codeInsight.navigation.TargetUpdaterTask;
import com.intellij.icons.AllIcons;
import com.intellij.ide.util.gotoByName.ChooseByNameItemProvider;
import com.intellij.ide.util.gotoByName.ChooseByNameModel;
import com.intellij.ide.util.gotoByName.ChooseByNamePopup;
import com.intellij.ide.util.gotoByName.ChooseByNamePopupComponent;
import com.intellij.ide.util.gotoByName.DefaultChooseByNameItemProvider;
import com.intellij.lang.LanguageCodeInsightActionHandler;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.IdeActions;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.impl.RenameableFakePsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.util.FilteringProcessor;
import com.intellij.util.ObjectUtils;
import com.intellij.util.Processor;
import com.intellij.util.Processors;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.indexing.FindSymbolParameters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ListSelectionModel;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

/**
 * Allows to implement Go interfaces.
 */
public final class GoImplementMethodsHandler implements LanguageCodeInsightActionHandler {

  /**
   * Template variable for the receiver name; the first generated method defines it and later
   * methods reuse it through setupSecondaryMethodReceiver.
   */
  private static final String RECEIVER_NAME_VARIABLE = "RECEIVER_NAME";

  /**
   * Template variable for the receiver type; when a new struct is created it is the primary
   * variable that holds the new type name.
   */
  private static final String RECEIVER_VARIABLE = "RECEIVER";
  /**
   * In unit test mode, an interface stored under this key makes the static invoke skip the chooser
   * and generate the template for it at once.
   */
  public static final Key<GoTypeSpec> TESTING_INTERFACE_TO_IMPLEMENT = Key.create("GoImplementMethodsHandler.TESTING_INTERFACE_TO_IMPLEMENT");

  /**
   * In unit test mode, the create-type item is added to the type list only when this flag is set,
   * so tests see just the real type specs unless they opt in.
   */
  @VisibleForTesting
  public static final Key<Boolean> ADD_CREATE_TYPE_ITEM_IN_TESTS = Key.create("GoImplementMethodsHandler.ADD_CREATE_TYPE_ITEM_IN_TESTS");

  @Override
  public boolean isValidFor(@NotNull Editor editor, PsiFile file) {
    return file instanceof GoFile;
  }

  @Override
  public boolean startInWriteAction() {
    // Runs outside a write action because popups are shown before the template makes any change.
    return false;
  }

  /**
   * Rejects null, specs nested inside a block (function-local types), aliases such as `type A = B`
   * (they carry an assign token) and interface types, which are the things being implemented
   * rather than receivers.
   */
  public static boolean isValidTypeSpec(@Nullable GoTypeSpec typeSpec) {
    if (typeSpec == null) return false;
    if (PsiTreeUtil.getParentOfType(typeSpec, GoBlock.class) != null) return false;
    GoSpecType type = typeSpec.getSpecType();
    if (type.getAssign() != null) return false;
    return !GoTypeUtil.isInterface(typeSpec);
  }

  @Nullable
  private static GoTypeSpec findTypeSpec(@NotNull Editor editor, @NotNull PsiFile file) {
    Caret caret = editor.getCaretModel().getPrimaryCaret();
    int offset = caret.getOffset();
    PsiElement at = file.findElementAt(offset);
    // On whitespace, or at end of file where findElementAt returns null, the element just before
    // the caret is used, so a caret right after `type T struct{}` still finds T.
    at = !(at instanceof PsiWhiteSpace) && (at != null || offset <= 0) ? at : file.findElementAt(offset - 1);
    GoTypeSpec typeSpec = PsiTreeUtil.getParentOfType(at, GoTypeSpec.class);
    if (typeSpec != null) {
      return typeSpec;
    }
    // With the caret on a `type ( ... )` group rather than inside a spec, the group is used only
    // when it holds exactly one spec; with several specs the choice is ambiguous and the search
    // goes on.
    GoTypeDeclaration typeDeclaration = PsiTreeUtil.getParentOfType(at, GoTypeDeclaration.class);
    if (typeDeclaration != null) {
      List<GoTypeSpec> specList = typeDeclaration.getTypeSpecList();
      if (specList.size() == 1) {
        return specList.get(0);
      }
    }
    // A caret on a type reference, such as a field's type, resolves to its declaration; a result
    // that is not a type spec yields null via tryCast.
    GoType type = PsiTreeUtil.getParentOfType(at, GoType.class);
    if (type != null) {
      return ObjectUtils.tryCast(type.contextlessResolve(), GoTypeSpec.class);
    }
    return null;
  }

  @Override
  public void invoke(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    if (!(psiFile instanceof GoFile)) return;
    GoFile file = (GoFile)psiFile;
    GoTypeSpec typeSpecToGenerate = findTypeSpec(editor, psiFile);
    if (isValidTypeSpec(typeSpecToGenerate)) {
      // The type's own top-level declaration becomes the anchor, so the stubs are placed right
      // after it.
      invoke(project, editor, psiFile, typeSpecToGenerate, GoPsiImplUtil.getTopLevelDeclaration(typeSpecToGenerate));
    }
    else {
      // With no usable spec at the caret, the user picks among the file's valid specs, with the
      // create-type item put first.
      List<NavigatablePsiElement> validTypeSpecs = selectValidTypeSpecs(file).toList();
      if (!ApplicationManager.getApplication().isUnitTestMode() || TestModeFlags.is(ADD_CREATE_TYPE_ITEM_IN_TESTS)) {
        validTypeSpecs = ContainerUtil.prepend(validTypeSpecs, new CreateTypeFakePsiElement(psiFile));
      }
      // Tests cannot show popups: a single choice is taken automatically, an empty list ends the
      // action and several choices fail the test.
      if (ApplicationManager.getApplication().isUnitTestMode()) {
        if (validTypeSpecs.size() == 1) {
          PsiElement element = validTypeSpecs.get(0);
          invokeOnPopupElement(project, editor, psiFile, element);
          return;
        }
        else if (validTypeSpecs.isEmpty()) {
          return;
        }
        else {
          throw new RuntimeException("Multiple pop-up choices");
        }
      }
      GoDefaultRenderer renderer = GoDefaultRenderer.fromContext(file);
      new PsiTargetNavigator(validTypeSpecs)
        .presentationProvider(renderer)
        .builderConsumer(builder -> builder.setResizable(true).setMovable(true).setSelectionMode(ListSelectionModel.SINGLE_SELECTION))
        .updater(new TargetUpdaterTask(project, GoBundle.message("go.refactoring.implement.methods.dummy.background.updater.task.title"),
                                       renderer.getItemWithPresentationComparator()) {
          @Nullable
          @Override
          public String getCaption(int size) {
            // A null caption means the updater adds no count caption to the popup.
            return null;
          }
        })
        .createPopup(psiFile.getProject(), CodeInsightBundle.message("choose.type.popup.title"), selectedElement -> {
          // The chosen element is handled later, after the popup has gone, and the project is
          // checked again because it may have been closed in between.
          ApplicationManager.getApplication().invokeLater(() -> {
            if (project.isDisposed()) return;
            invokeOnPopupElement(project, editor, psiFile, selectedElement);
          }, ModalityState.current());
          return true;
        })
        .showInBestPositionFor(editor);
    }
  }

  private static StreamEx<NavigatablePsiElement> selectValidTypeSpecs(@NotNull GoFile file) {
    // select keeps only elements that are NavigatablePsiElement, the type the navigator needs.
    return StreamEx.of(file.getTypes()).filter(GoImplementMethodsHandler::isValidTypeSpec).select(NavigatablePsiElement.class);
  }

  private static void invokeOnPopupElement(@NotNull Project project,
                                           @NotNull Editor editor,
                                           @NotNull PsiFile file,
                                           @Nullable PsiElement selectedPopupElement) {
    // The create-type item, or any non-spec element, passes a null type so the template declares a
    // new struct; the null anchor makes calcOffset work from the caret.
    if (selectedPopupElement instanceof GoTypeSpec) {
      invoke(project, editor, file, (GoTypeSpec)selectedPopupElement, null);
    }
    else {
      invoke(project, editor, file, null, null);
    }
  }

  /**
   * Opens the interface chooser for the given type (null means a new struct will be created) and
   * generates stubs for the chosen interface at the anchor.
   */
  public static void invoke(@NotNull final Project project,
                            @NotNull final Editor editor,
                            @NotNull final PsiFile file,
                            @Nullable final GoTypeSpec typeSpecToGenerate,
                            @SuppressWarnings("SameParameterValue") @Nullable final GoTopLevelDeclaration anchor) {
    GoTypeContributorsBasedGotoByModel model = new GoTypeContributorsBasedGotoByModel(
      project, new MyGoTypeContributor(typeSpecToGenerate), GoBundle.message("go.refactoring.implement.methods.prompt"));
    // Any choose-by-name popup already open in the project is closed and handed to the new popup.
    ChooseByNamePopup oldPopup = project.getUserData(ChooseByNamePopup.CHOOSE_BY_NAME_POPUP_IN_PROJECT_KEY);
    if (oldPopup != null) oldPopup.close(false);
    // Documents are committed so that the PSI searched below matches the current editor text.
    PsiDocumentManager.getInstance(project).commitAllDocuments();
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      GoTypeSpec testingInterfaceToImplement = TestModeFlags.get(TESTING_INTERFACE_TO_IMPLEMENT);
      if (testingInterfaceToImplement != null) {
        generateTemplate((GoFile)file, editor, typeSpecToGenerate, testingInterfaceToImplement, anchor);
        return;
      }
    }

    ChooseByNameItemProvider provider = new DefaultChooseByNameItemProvider(file);
    MyChooseByNamePopup popup = new MyChooseByNamePopup(project, model, provider, oldPopup);
    // Registered under the project key so that a later invocation finds and closes it.
    project.putUserData(ChooseByNamePopup.CHOOSE_BY_NAME_POPUP_IN_PROJECT_KEY, popup);
    // The implement-methods action's shortcut is used to toggle the popup's checkbox.
    popup.setCheckBoxShortcut(ActionManager.getInstance().getAction(IdeActions.ACTION_IMPLEMENT_METHODS).getShortcutSet());
    popup.setSearchInAnyPlace(true);

    //noinspection deprecation
    popup.invoke(new ChooseByNamePopupComponent.Callback() {
      // Selection is left empty here; the result is read in onClose once the popup is gone.
      @Override
      public void elementChosen(Object element) {
      }

      @Override
      public void onClose() {
        // The model is disposed on every close, cancel included, before the result is checked.
        Disposer.dispose(model);
        // myClosedCorrectly is true only when the popup was closed with OK.
        if (!popup.myClosedCorrectly) return;
        NavigationItem chosenElement = getChosenItem();
        if (chosenElement instanceof GoTypeSpec && !project.isDisposed()) {
          // Generation is deferred with nonModal modality so it runs after the popup's modal state
          // has ended.
          ApplicationManager.getApplication().invokeLater(() -> {
            if (project.isDisposed()) return;
            generateTemplate((GoFile)file, editor, typeSpecToGenerate, (GoTypeSpec)chosenElement, anchor);
          }, ModalityState.nonModal());
        }
      }

      private NavigationItem getChosenItem() {
        Object chosenElement = popup.getChosenElement();
        if (chosenElement == null) return null;
        // Elements wrapped by MyGoTypeContributor as GoNavigationItem are unwrapped back to their
        // named element.
        return chosenElement instanceof GoNavigationItem ? ((GoNavigationItem)chosenElement).getNamedElement() : (NavigationItem)chosenElement;
      }
    }, ModalityState.current(), true);
  }

  /**
   * Stubs go into the type's own file, opening an editor for it if that differs from the current
   * one; for a new type the current file is used. The method does nothing if the file, editor or
   * project is no longer usable.
   */
  public static void generateTemplate(@NotNull GoFile currentFile,
                                      @NotNull Editor editor,
                                      @Nullable GoTypeSpec typeSpecToGenerate,
                                      @NotNull GoTypeSpec interfaceToImplement,
                                      @Nullable GoTopLevelDeclaration anchor) {
    GoFile targetFile =
      ObjectUtils.doIfNotNull(typeSpecToGenerate, typeSpec -> ((GoNamedElement)typeSpec).getContainingFile());
    GoFile file = ObjectUtils.notNull(targetFile, currentFile);
    if (!file.equals(currentFile)) {
      editor = GoRefactoringUtil.openEditorForRefactoring(file);
    }
    Project project = file.getProject();
    if (!file.isValid() || editor == null || editor.isDisposed() || project.isDisposed()) return;
    String title = GoBundle.message("go.refactoring.implement.methods.preparing.template.progress.title");
    // The template is built under modal progress because it reads the methods of both types from
    // the PSI.
    GoTemplate template = ActionUtil.underModalProgress(project, title, () -> prepareTemplate(typeSpecToGenerate, interfaceToImplement, file));
    int offset = calcOffset(editor, anchor, file);
    template.startTemplate(editor, offset, GoBundle.message("go.refactoring.implement.methods.command", interfaceToImplement.getName()),
                           null);
  }

  @NotNull
  private static GoTemplate prepareTemplate(@Nullable GoTypeSpec typeSpecToGenerate,
                                            @NotNull GoTypeSpec interfaceToImplement,
                                            @NotNull GoFile file) {
    GoTemplate template = new GoTemplate(file);
    // The leading newline keeps the generated code off the anchor's line.
    template.addTextSegment("\n");
    boolean firstMethod = true;
    // For a new type the template first emits `type <RECEIVER> struct{}`; since firstMethod
    // becomes false, every stub then uses the secondary receiver tied to that variable.
    if (typeSpecToGenerate == null) {
      template.addTextSegment("\ntype ");
      template.addPrimaryVariable(RECEIVER_VARIABLE);
      template.addTextSegment(" struct{}\n");
      firstMethod = false;
    }
    // Only the first method of each name counts as existing, so a method declared on the type
    // hides an inherited one of the same name.
    List<GoNamedSignatureOwner> existingMethods =
      typeSpecToGenerate != null ? removeShadowedMethods(typeSpecToGenerate.getAllMethods()) : ContainerUtil.emptyList();
    String todoComment = getTodoComment(file);
    // Interface methods equal in name and signature collapse, so two embedded interfaces that both
    // declare `Close() error` give one stub.
    List<GoNamedSignatureOwner> methodsToImplement = removeDuplicates(interfaceToImplement.getAllMethods());
    for (GoNamedSignatureOwner m : methodsToImplement) {
      String methodName = m.getName();
      GoSignature signature = m.getSignature();
      // A same-named existing method with a different signature does not count as implemented, so
      // a stub is still emitted for it.
      if (methodName == null || signature == null || isAlreadyImplemented(m, existingMethods)) continue;
      template.addTextSegment("\nfunc ");
      // The first emitted stub defines the receiver variables and later stubs refer back to them.
      if (firstMethod) {
        template.setupMethodReceiver(typeSpecToGenerate, RECEIVER_NAME_VARIABLE, RECEIVER_VARIABLE, false);
      }
      else {
        template.setupSecondaryMethodReceiver(RECEIVER_NAME_VARIABLE, RECEIVER_VARIABLE);
      }
      template.addTextSegment(methodName);
      template.setupSignature(signature, false, true);
      template.addTextSegment(" {\n\t");
      // The end variable sits only in the first stub's body, so the caret lands there when the
      // template finishes.
      if (firstMethod) {
        template.addEndVariable();
      }
      template.addTextSegment(todoComment + "panic(\"implement me\")\n}\n");
      firstMethod = false;
    }
    return template;
  }

  /**
   * Keeps only the first method for each name, preserving the original order.
   */
  @Contract("_ -> new")
  @NotNull
  public static List<GoNamedSignatureOwner> removeShadowedMethods(List<GoNamedSignatureOwner> methods) {
    // Insertion order is kept, so for [Read (own), Write, Read (embedded)] the result is [Read
    // (own), Write].
    Map<String, GoNamedSignatureOwner> resultMethods = new LinkedHashMap<>();
    for (GoNamedSignatureOwner method : methods) {
      resultMethods.putIfAbsent(method.getName(), method);
    }
    return new ArrayList<>(resultMethods.values());
  }

  @Contract("_ -> new")
  @NotNull
  private static List<GoNamedSignatureOwner> removeDuplicates(List<GoNamedSignatureOwner> methods) {
    // Each method is compared with every one already kept, so the cost grows quadratically with
    // the method count.
    List<GoNamedSignatureOwner> uniqueMethods = new ArrayList<>();
    for (GoNamedSignatureOwner method : methods) {
      if (!isAlreadyImplemented(method, uniqueMethods)) {
        uniqueMethods.add(method);
      }
    }
    return uniqueMethods;
  }

  @NotNull
  private static String getTodoComment(@NotNull GoFile file) {
    boolean addLeadingSpace = CodeStyle.getCustomSettings(file, GoCodeStyleSettings.class).ADD_LEADING_SPACE_TO_COMMENTS;
    return "//" + (addLeadingSpace ? " " : "") + "TODO implement me\n";
  }

  /**
   * With no anchor, the top-level declaration at the caret is used; if the caret is inside none,
   * the caret offset is returned unchanged. Otherwise the offset is the end of an explicit
   * semicolon that directly follows the anchor, else the end of the last comment trailing it, else
   * the end of the anchor itself.
   */
  public static int calcOffset(@NotNull Editor editor, @Nullable PsiElement anchor, @NotNull GoFile file) {
    if (anchor == null) {
      int offset = editor.getCaretModel().getOffset();
      GoTopLevelDeclaration top = GoPsiImplUtil.getTopLevelDeclaration(file.findElementAt(offset));
      if (top == null) return offset;
      anchor = top;
    }
    PsiElement next = PsiTreeUtil.nextVisibleLeaf(anchor);
    PsiElement target;
    if (next instanceof LeafPsiElement && ((LeafPsiElement)next).getElementType() == GoTypes.SEMICOLON) {
      target = next;
    }
    else {
      List<PsiComment> comments = GoDocumentationProvider.getAfterComments(anchor);
      PsiComment lastComment = ContainerUtil.getLastItem(comments);
      if (lastComment != null) {
        target = lastComment;
      }
      else {
        target = anchor;
      }
    }
    return target.getTextRange().getEndOffset();
  }

  private static boolean isAlreadyImplemented(@NotNull GoNamedSignatureOwner m, @NotNull List<GoNamedSignatureOwner> existingMethod) {
    // Two methods match only when the names are equal and GoTypeUtil judges the signatures
    // identical.
    return ContainerUtil.exists(existingMethod, em -> Objects.equals(em.getName(), m.getName()) &&
                                                     GoTypeUtil.areSignaturesIdentical(m, em, true));
  }

  /**
   * Records whether the popup was closed with OK, which the static invoke's onClose reads to
   * decide whether to generate.
   */
  private static final class MyChooseByNamePopup extends ChooseByNamePopup {
    private boolean myClosedCorrectly;

    private MyChooseByNamePopup(@Nullable Project project,
                                @NotNull ChooseByNameModel model,
                                @NotNull ChooseByNameItemProvider provider, @Nullable ChooseByNamePopup oldPopup) {
      super(project, model, provider, oldPopup, null, false, 0);
    }

    @Override
    public void close(boolean isOk) {
      // The flag is not updated once the popup is disposed, so a later close call cannot overwrite
      // the first result.
      if (!checkDisposed()) {
        myClosedCorrectly = isOk;
      }
      super.close(isOk);
    }
  }

  /**
   * Feeds the interface chooser: only interface type specs are passed on, minus those the super
   * search finds for the type being generated.
   */
  private static class MyGoTypeContributor extends GoTypeContributor implements Disposable {
    private GoTypeSpec myGenerate;
    /**
     * Filled lazily on first use; it is null until then and again after dispose.
     */
    private Set<GoTypeSpec> myAlreadyImplementedTypes;

    @NotNull
    Set<GoTypeSpec> getAlreadyImplementedTypes() {
      if (myAlreadyImplementedTypes == null) {
        Set<GoTypeSpec> set = new HashSet<>();
        if (myGenerate != null) {
          // The super search for the target type collects its results into the set; these are
          // hidden from the chooser. For a new type the set stays empty.
          GoGotoSuperHandler.SUPER_SEARCH.execute(GoGotoUtil.param(myGenerate), Processors.cancelableCollectProcessor(set));
        }
        myAlreadyImplementedTypes = set;
      }
      //noinspection ConstantConditions
      return myAlreadyImplementedTypes;
    }

    MyGoTypeContributor(@Nullable GoTypeSpec typeSpecToGenerate) {
      myGenerate = typeSpecToGenerate;
    }

    @Override
    public void processElementsWithName(@NotNull String s,
                                        @NotNull Processor<? super NavigationItem> processor,
                                        @NotNull FindSymbolParameters parameters) {
      Set<GoTypeSpec> alreadyImplementedTypes = getAlreadyImplementedTypes();
      // Named elements are wrapped as GoNavigationItem for display; getChosenItem in the static
      // invoke unwraps them again.
      Processor<NavigationItem> p = item -> processor.process(item instanceof GoNamedElement ? new GoNavigationItem((GoNamedElement)item)
                                                                                             : item);
      FilteringProcessor<NavigationItem> filteringProcessor = new FilteringProcessor<>(item -> {
        if (item instanceof GoTypeSpec) {
          // Type specs found by the super search are dropped, and of the rest only interfaces
          // pass; everything that is not a type spec is rejected.
          if (alreadyImplementedTypes.contains(item)) return false;
          return GoTypeUtil.isInterface((GoTypeSpec)item);
        }
        return false;
      }, p);
      super.processElementsWithName(s, filteringProcessor, parameters);
    }

    @Override
    public void dispose() {
      // References are dropped when the model is disposed; a later lookup would build an empty
      // set, because myGenerate is then null.
      myGenerate = null;
      if (myAlreadyImplementedTypes != null) {
        myAlreadyImplementedTypes.clear();
      }
      myAlreadyImplementedTypes = null;
    }
  }

  /**
   * Pseudo-element shown first in the type list; choosing it makes the handler declare a new
   * struct type instead of using an existing one.
   */
  private static final class CreateTypeFakePsiElement extends RenameableFakePsiElement {
    private CreateTypeFakePsiElement(@NotNull PsiFile file) {
      super(file);
    }

    @Override
    public String getName() {
      return GoBundle.message("go.refactoring.implement.methods.create.type.name");
    }

    @Override
    public String getTypeName() {
      // The type name shown in the popup is the same localized label as the name.
      return getName();
    }

    @NotNull
    @Override
    public Icon getIcon() {
      return AllIcons.Actions.IntentionBulb;
    }
  }
}

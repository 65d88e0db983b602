/*
 * Builds IntelliJ completion items for Go functions, methods, types, variables, fields, constants,
 * labels, packages and directories, and supplies the insert handlers and renderers those items
 * use. Each factory wraps a LookupElementBuilder around a smart pointer to the PSI element,
 * attaches a cheap renderer plus an expensive one that adds the icon and deprecation strikeout,
 * tags the item with user data, and sets a numeric priority. At insertion the handlers read those
 * tags back to add parentheses, braces, type brackets, a leading &, * or !, and the comma or ": "
 * a composite literal element needs when it ends its line.
 */
package com.selradex.completion;

import com.selradex.GoIcons;
import com.selradex.GoTypes;
import com.selradex.codeInsight.imports.GoImport;
import com.selradex.codeInsight.imports.GoImportPackageQuickFix;
import com.selradex.completion.testify.GoTestifyCompletionInsertHandler;
import com.selradex.editor.template.GoLiveTemplateContextType;
import com.selradex.inspections.GoRedundantTypeDeclInCompositeLit;
import com.selradex.intentions.GoMigrationUtil;
import com.selradex.psi.GoCaseClause;
import com.selradex.psi.GoCompositeElement;
import com.selradex.psi.GoCompositeLit;
import com.selradex.psi.GoConstDefinition;
import com.selradex.psi.GoElement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoFunctionType;
import com.selradex.psi.GoInterfaceType;
import com.selradex.psi.GoKey;
import com.selradex.psi.GoLabelDefinition;
import com.selradex.psi.GoLiteral;
import com.selradex.psi.GoMapType;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoParamDefinition;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoReferenceExpression;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoSignatureOwner;
import com.selradex.psi.GoSpecType;
import com.selradex.psi.GoStatement;
import com.selradex.psi.GoStringLiteral;
import com.selradex.psi.GoStructType;
import com.selradex.psi.GoType;
import com.selradex.psi.GoTypeParamDefinition;
import com.selradex.psi.GoTypeParameters;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoUnaryExpr;
import com.selradex.psi.GoValue;
import com.selradex.psi.GoVarDefinition;
import com.selradex.psi.impl.GoElementFactory;
import com.selradex.psi.impl.GoIotaUtil;
import com.selradex.psi.impl.GoPsiImplUtil;
import com.selradex.psi.impl.GoPsiUtil;
import com.selradex.psi.impl.GoTypeUtil;
import com.selradex.psi.presentation.GoPresentationUtil;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.stubs.GoFieldDefinitionStub;
import com.selradex.util.GoUtil;
import com.intellij.codeInsight.AutoPopupController;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionInitializationContext;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.completion.InsertHandler;
import com.intellij.codeInsight.completion.InsertionContext;
import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.completion.impl.CamelHumpMatcher;
import com.intellij.codeInsight.completion.util.ParenthesesInsertHandler;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInsight.lookup.LookupElementDecorator;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.featureStatistics.FeatureUsageTracker;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorFontType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PatternCondition;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.testFramework.TestModeFlags;
import com.intellij.util.FontUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ProcessingContext;
import com.intellij.util.containers.ContainerUtil;

import java.awt.Font;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GoCompletionUtil {

  /**
   * Base priorities, where a higher number sorts higher: 5 is used for keywords and for
   * not-imported symbols, and 35 for symbols already visible in the current context.
   */
  private static final int DEFAULT_SYMBOL_PRIORITY = 5;
  private static final int CONTEXT_SYMBOL_PRIORITY = 35;

  public static final int KEYWORD_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int CONTEXT_KEYWORD_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  /**
   * Fields sit at 45, and the two fill-fields entries are 46 and 47, so they sort just above plain
   * field names.
   */
  public static final int FIELD_PRIORITY = 45;
  public static final int FILL_ALL_FIELDS_PRIORITY = FIELD_PRIORITY + 2;
  public static final int FILL_FIELDS_PRIORITY = FIELD_PRIORITY + 1;
  public static final int INITIALIZE_WITH_ZERO_VALUE_FOR_TYPE_PRIORITY = 41;
  private static final int LABEL_PRIORITY = 45;
  public static final int PACKAGE_PRIORITY = 39;
  public static final int NOT_IMPORTED_FUNCTION_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int FUNCTION_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_VAR_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int VAR_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_TYPE_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  public static final int TYPE_PRIORITY = CONTEXT_SYMBOL_PRIORITY;
  public static final int NOT_IMPORTED_TYPE_CONVERSION = DEFAULT_SYMBOL_PRIORITY;
  public static final int TYPE_CONVERSION = CONTEXT_SYMBOL_PRIORITY;
  /**
   * The other matched-type deltas are defined relative to this one: anonymous type, conversion and
   * nil are one lower at 4, and composite literal type is equal at 5.
   */
  public static final int MATCHED_TYPE_SYMBOL_PRIORITY_DELTA = 5;
  public static final int MATCHED_ANONYMOUS_TYPE_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA - 1;
  public static final int MATCHED_TYPE_CONVERSION_PRIORITY_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA - 1;
  public static final int MATCHED_COMPOSITE_LITERAL_TYPE_PRIORITY_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA;
  public static final int MATCHED_TYPE_NIL_PRIORITY_DELTA = MATCHED_TYPE_SYMBOL_PRIORITY_DELTA - 1;
  public static final int RETURN_NOT_NIL_ERROR_DELTA = 5;

  public static final int COMMENT_OWNER_NAME_PRIORITY = 15;
  /**
   * Works out to 10, five below the owner name priority of 15.
   */
  public static final int COMMENT_OWNER_DETAILS_PRIORITY = COMMENT_OWNER_NAME_PRIORITY - 5;
  public static final int COMMENT_PACKAGE_SYMBOLS_PRIORITY = 5;
  public static final int STRUCT_ADD_KEY_TO_ALL_FIELDS_PRIORITY = DEFAULT_SYMBOL_PRIORITY;
  /**
   * Caps how many characters of a literal constant's source text are copied into the extra lookup
   * string built in withConstantValueLookupString.
   */
  private static final int MAX_INDEXABLE_CONST_VALUE_LENGTH = 50;

  /**
   * Checked through TestModeFlags in isTypesEnabled; when set in unit test mode, renderers leave
   * out type and receiver text.
   */
  public static final Key<Boolean> HIDE_TYPE_INFO_IN_TESTS = Key.create("GO_HIDE_TYPE_INFO_IN_TESTS");
  /**
   * Holds the import that would bring a symbol into scope; the renderers append its presentation
   * to the tail text.
   */
  public static final Key<GoImport> GO_IMPORT_KEY = Key.create("GO_IMPORT_COMPLETION_KEY");
  /**
   * COMPLETION_STATE_CONTEXT keeps the resolve state that VARIABLE_RENDERER passes to getGoType
   * when it computes a variable's type.
   */
  private static final Key<ResolveState> COMPLETION_STATE_CONTEXT = Key.create("COMPLETION_STATE_CONTEXT_KEY");
  /**
   * Set by the factories from options; when these flags are read back, the handlers prepend & or *
   * and the renderers show the matching prefix.
   */
  private static final Key<Boolean> TAKE_ADDRESS = Key.create("TAKE_ADDRESS");
  private static final Key<Boolean> DEREFERENCE = Key.create("DEREFERENCE");
  /**
   * Set when the completion context is a method expression on a type, so that parametersToText
   * shows the receiver as a parameter.
   */
  private static final Key<Boolean> IS_METHOD_EXPRESSION_QUALIFIER = Key.create("IS_METHOD_EXPRESSION_QUALIFIER");

  /**
   * Handlers and renderers live in a nested class, so Java creates them the first time Lazy is
   * used rather than when GoCompletionUtil loads. ExpensiveLookupElementRenderer compares renderer
   * instances by identity against these fields, so each must stay a single shared instance.
   */
  public static final class Lazy {
    /**
     * Built with '/'; createDirectoryLookupElement attaches it only to directories that contain no
     * files.
     */
    private static final SingleCharInsertHandler DIR_INSERT_HANDLER = new SingleCharInsertHandler('/');
    private static final SingleCharInsertHandler PACKAGE_INSERT_HANDLER = new GoPackageInsertHandler();

    /**
     * Extra handlers run after the main insertion, in list order. Here the list holds only the
     * testify handler.
     */
    private static final List<InsertHandler<LookupElement>> ADDITIONAL_VARIABLE_OR_FUNCTION_INSERT_HANDLERS = Collections.singletonList(new GoTestifyCompletionInsertHandler());

    /**
     * Default handler for function, method and variable items; createFunctionOrMethodLookupElement
     * falls back to it when the options give no handler.
     */
    public static final InsertHandler<LookupElement> VARIABLE_OR_FUNCTION_INSERT_HANDLER = new InsertHandler<LookupElement>() {
      @Override
      public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
        // The tail is computed before any text is inserted, while the start offset still points at
        // the completed identifier and the surrounding composite literal element is unchanged.
        String tail = getCompositeLiteralElementTail(context.getFile(), context.getDocument(), context.getStartOffset());

        PsiElement e = item.getPsiElement();
        // Declared functions and methods always get parentheses. A named element whose type is a
        // func type also gets them, unless the item is flagged take-address, because &f refers to
        // the value and must not become a call. Any other element only gets the '!' handling.
        if (e instanceof GoSignatureOwner) {
          doInsert(context, item, ((GoSignatureOwner)e).getSignature());
          handleNegate(context, ((GoSignatureOwner)e).getResultType());
        }
        else if (e instanceof GoNamedElement) {
          GoType type = ((GoNamedElement)e).getGoType(null);
          if (type instanceof GoFunctionType && !(isTakeAddress(item))) {
            doInsert(context, item, ((GoFunctionType)type).getSignature());
            handleNegate(context, ((GoFunctionType)type).getResultType());
          }
          else {
            handleNegate(context, type);
          }
        }

        // Order matters: the & or * is prepended first, which shifts the start and tail offsets.
        // Only then is the composite literal tail appended at the updated tail offset, and the
        // extra handlers run last on the final text.
        addAddressOfOrDereferenceIfNeeded(context, item);
        insertCompositeLiteralElementTail(context, tail);
        for (InsertHandler<LookupElement> handler : ADDITIONAL_VARIABLE_OR_FUNCTION_INSERT_HANDLERS) {
          handler.handleInsert(context, item);
        }
      }

      // Counts parameter declarations rather than names. For example, func f() gets the
      // no-parameters handler, while func f(a, b int) has one declaration and gets the
      // with-parameters handler. The parameter info popup opens whenever a signature exists, even
      // for zero parameters.
      private static void doInsert(InsertionContext context, @NotNull LookupElement item, @Nullable GoSignature signature) {
        int paramsCount = signature != null ? signature.getParameters().getParameterDeclarationList().size() : 0;
        InsertHandler<LookupElement> handler = paramsCount == 0 ? ParenthesesInsertHandler.NO_PARAMETERS : ParenthesesInsertHandler.WITH_PARAMETERS;
        handler.handleInsert(context, item);
        if (signature != null) {
          AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
        }
      }
    };

    /**
     * Handles type names in three cases: a generic type in a method receiver, a generic type
     * anywhere else, and a plain type completed just before the ']' of a map key.
     */
    public static final InsertHandler<LookupElement> TYPE_INSERT_HANDLER = (context, item) -> {
      Editor editor = context.getEditor();
      int offset = editor.getCaretModel().getOffset();
      // Looks at the original file at the caret, not the completion copy, to find what the type
      // was completed inside.
      PsiFile file = context.getFile().getOriginalFile();
      PsiElement at = file.findElementAt(offset);
      PsiElement type = item.getPsiElement();
      // In a receiver, a generic type gets its own parameter names as arguments. For example, type
      // List[T any, U comparable] completed in func (l List) becomes List[T, U], with the caret
      // after ']'. Everywhere else, generic types get empty brackets and the parameter info popup.
      GoTypeParameters typeParams = type instanceof GoTypeSpec ? ((GoTypeSpec)type).getSpecType().getTypeParameters() : null;
      if (typeParams != null) {
        List<GoTypeParamDefinition> typeParamDefinitions = GoPsiImplUtil.getTypeParamDefinitions(typeParams);
        if (!typeParamDefinitions.isEmpty() && at != null && at.getParent() instanceof GoReceiver) {
          List<String> typeParamNames = ContainerUtil.map(typeParamDefinitions, (typeParamDefinition) -> typeParamDefinition.getName());
          int tailOffset = context.getTailOffset();
          String receiverParams = "[" + StringUtil.join(typeParamNames, ", ") + "]";
          context.getEditor().getDocument().insertString(tailOffset, receiverParams);
          int endOffset = tailOffset + receiverParams.length();
          editor.getCaretModel().moveToOffset(endOffset);
          return;
        }
        AddBracketsInsertHandler.INSTANCE.handleInsert(context, item);
        AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
      } else {
        // For a plain type typed as a map key, as in map[Key], the caret is at the closing
        // bracket. It moves one character past that bracket, and if the map has no value type yet,
        // completion pops up again for it.
        GoMapType mapType = ObjectUtils.tryCast(at != null ? at.getParent() : null, GoMapType.class);
        if (mapType != null && at.getNode().getElementType() == GoTypes.RBRACK) {
          editor.getCaretModel().moveToOffset(offset + 1);
          if (mapType.getValueType() == null) {
            AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(context.getEditor());
          }
        }
      }
    };

    /**
     * Used when a type name is completed as an expression. A type whose underlying type can form a
     * composite literal becomes T{...}; any other type becomes a conversion T(...).
     */
    public static final InsertHandler<LookupElement> TYPED_EXPRESSION_INSERT_HANDLER = (context, item) -> {
      PsiElement element = item.getPsiElement();
      if (element instanceof GoTypeSpec) {
        GoSpecType specType = ((GoTypeSpec)element).getSpecType();
        GoType type = specType.getType();
        if (type != null && GoPsiImplUtil.isValidLiteralType(type.getUnderlyingType(element))) {
          addAddressOfOrDereferenceIfNeeded(context, item);
          // These offsets bound the inserted type name and are recorded before the braces go in,
          // so deleteRedundantType removes exactly the name and the bracket insertion can be
          // placed right after it.
          int typeStart = context.getStartOffset();
          int typeEnd = context.getTailOffset();
          BracesInsertHandler.ONE_LINER.handleInsert(context, item);
          boolean typeDeleted = deleteRedundantType(context, typeStart, typeEnd);
          // Type arguments are added only when the name was kept and the type is generic. The tail
          // offset is reset to the end of the name so the brackets go between the name and '{'.
          // The offset passed to AddBracketsInsertHandler is 2 when the struct has accessible
          // fields and 3 otherwise.
          boolean insertTypeArguments = !typeDeleted && specType.getTypeParameters() != null;
          if (insertTypeArguments) {
            int tabOutOffset = type instanceof GoStructType && hasAccessibleFields(context.getFile(), (GoStructType)type) ? 2 : 3;
            context.setTailOffset(typeEnd);
            new AddBracketsInsertHandler(tabOutOffset).handleInsert(context, item);
            AutoPopupController.getInstance(context.getProject()).autoPopupParameterInfo(context.getEditor(), null);
          }
          // For a non-generic struct with nothing to fill in, the caret jumps past the braces.
          // Otherwise completion pops up again inside the braces to offer fields.
          if (!insertTypeArguments && type instanceof GoStructType) {
            if (!hasAccessibleFields(context.getFile(), (GoStructType)type)) {
              context.getEditor().getCaretModel().moveToOffset(context.getTailOffset());
            }
            else {
              AutoPopupController.getInstance(context.getProject()).scheduleAutoPopup(context.getEditor());
            }
          }
        }
        else {
          // Conversions are written as T(x) with the caret inside the parentheses, followed by any
          // composite literal tail.
          String tail = getCompositeLiteralElementTail(context.getFile(), context.getDocument(), context.getStartOffset());
          ParenthesesInsertHandler.WITH_PARAMETERS.handleInsert(context, item);
          insertCompositeLiteralElementTail(context, tail);
        }
      }
    };

    /**
     * Handles field names. In a selector such as s.f, it applies '!' negation and the & or *
     * prefix. For a keyless value inside a composite literal, it defers to the colon insertion of
     * the parent class. In any other position, nothing is added.
     */
    private static final FieldColonSpaceInsertHandler FIELD_DEFINITION_INSERT_HANDLER = new FieldColonSpaceInsertHandler() {
      @Override
      public void handleInsert(@NotNull InsertionContext context, @NotNull LookupElement item) {
        PsiFile file = context.getFile();
        if (!(file instanceof GoFile)) return;
        PsiElement at = commitAndGetElementAtCaret(context);
        // Finds whichever is nearer, the value or the reference expression, so a selector inside a
        // composite literal value still takes the selector branch.
        GoCompositeElement ref = PsiTreeUtil.getParentOfType(at, GoValue.class, GoReferenceExpression.class);
        if (ref instanceof GoReferenceExpression && ((GoReferenceExpression)ref).getQualifier() != null) {
          PsiElement psiElement = item.getPsiElement();
          if (psiElement instanceof GoFieldDefinition) {
            handleNegate(context, ((GoFieldDefinition)psiElement).getGoType(null));
          }
          addAddressOfOrDereferenceIfNeeded(context, item);
          return;
        }
        // a value without a key gets the field name followed by a colon
        GoValue value = PsiTreeUtil.getParentOfType(at, GoValue.class);
        if (value != null && PsiTreeUtil.getPrevSiblingOfType(value, GoKey.class) == null) {
          super.handleInsert(context, item);
        }
      }
    };

    /**
     * Returns false for a struct with no fields. Otherwise it returns true if any field is
     * exported or if the struct is declared in the same package as the referencing file. For
     * example, struct{ a int } used from another package gives false.
     */
    private static boolean hasAccessibleFields(@NotNull PsiFile referenceFile, @NotNull GoStructType struct) {
      List<GoNamedElement> fields = struct.getFieldDefinitions();
      if (fields.isEmpty()) return false;
      return ContainerUtil.find(fields, (field) -> field.isPublic()) != null ||
             GoUtil.inSamePackage(struct.getContainingFile(), referenceFile);
    }

    /**
     * Prepends & or * to the whole enclosing expression, not just the identifier, and does nothing
     * if the expression is already wrapped in the same unary operator, so completing again never
     * yields &&x. If both flags are set, & wins.
     */
    private static void addAddressOfOrDereferenceIfNeeded(@NotNull InsertionContext context, @NotNull LookupElement item) {
      boolean addressOf = isTakeAddress(item);
      boolean dereference = isDereference(item);
      if (!addressOf && !dereference) return;
      PsiElement at = commitAndGetElementAtCaret(context);
      GoExpression expression = PsiTreeUtil.getParentOfType(at, GoExpression.class);
      if (expression == null) return;
      GoUnaryExpr unary = ObjectUtils.tryCast(expression.getParent(), GoUnaryExpr.class);
      if (unary != null && (addressOf && unary.getBitAnd() != null || dereference && unary.getMul() != null)) return;
      int startOffset = context.getStartOffset();
      int tailOffset = context.getTailOffset();
      Document document = context.getEditor().getDocument();
      // Text is inserted at or before the start of the item, so both offsets shift by one. For
      // example, start 10 and tail 13 become 11 and 14, which keeps later tail insertions in the
      // right place.
      document.insertString(expression.getTextRange().getStartOffset(), addressOf ? "&" : "*");
      context.getOffsetMap().addOffset(CompletionInitializationContext.START_OFFSET, startOffset + 1);
      context.setTailOffset(tailOffset + 1);
    }

    /**
     * Removes the just-inserted type name when it starts the value of a composite literal element
     * and the literal's element type makes it redundant. For example, a Point completed inside
     * []Point{ ... } leaves only the braces. Returns true on deletion so the caller skips type
     * arguments.
     */
    private static boolean deleteRedundantType(@NotNull InsertionContext context, int typeStart, int typeEnd) {
      context.commitDocument();
      PsiElement at = context.getFile().findElementAt(typeStart);
      GoValue value = PsiTreeUtil.getParentOfType(at, GoValue.class);
      GoElement compositeElement = PsiTreeUtil.getParentOfType(value, GoElement.class);
      // The value must start exactly at the token found at the type's start, so the type is the
      // head of that value and not part of a nested expression.
      if (value != null && compositeElement != null && value.getTextRange().getStartOffset() == at.getTextRange().getStartOffset()) {
        GoCompositeLit compositeLit = PsiTreeUtil.getParentOfType(compositeElement, GoCompositeLit.class);
        GoType compLitType = compositeLit != null ? GoTypeUtil.getExpectedValueType(compositeLit) : null;
        GoExpression valueExpression = value.getExpression();
        GoType elementType = valueExpression != null ? valueExpression.getGoType(null) : null;
        if (GoRedundantTypeDeclInCompositeLit.canOmitDeclarationType(compLitType, elementType, value)) {
          context.getDocument().deleteString(typeStart, typeEnd);
          return true;
        }
      }
      return false;
    }

    /**
     * Returns "" when there are no parameters. For a method expression qualifier, it builds a
     * throwaway signature from the receiver and signature declarations that GoMigrationUtil
     * returns and presents those parameters instead of the method's own.
     */
    @NotNull
    private static String parametersToText(@Nullable GoParameters parameters, @NotNull LookupElement element) {
      if (parameters == null) return "";
      if (Boolean.TRUE.equals(element.getUserData(IS_METHOD_EXPRESSION_QUALIFIER))) {
        if (element.getPsiElement() instanceof GoMethodDeclaration) {
          GoMethodDeclaration methodDeclaration = (GoMethodDeclaration)element.getPsiElement();
          GoReceiver receiver = methodDeclaration.getReceiver();
          GoSignature signature = methodDeclaration.getSignature();
          if (receiver != null && signature != null) {
            List<String> parameterDeclarations = GoMigrationUtil.getParameterDeclarations(receiver, signature);
            Project project = methodDeclaration.getProject();
            GoSignature newSignature = GoElementFactory.createFunctionSignature(project, Collections.emptyList(), parameterDeclarations, "", methodDeclaration);
            return GoPresentationUtil.getParameterPresentation(newSignature.getParameters());
          }
        }
      }
      return GoPresentationUtil.getParameterPresentation(parameters);
    }

    /**
     * Shows an optional '&', the lookup string and the type parameter list, and puts the import in
     * gray tail text. It returns early, leaving the presentation unchanged, for anything other
     * than a type spec.
     */
    private static final LookupElementRenderer<LookupElement> TYPE_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoTypeSpec)) return;
        GoSpecType type = ((GoTypeSpec)o).getSpecType();
        GoTypeParameters typeParameters = type.getTypeParameters();
        String typeParamsText = typeParameters == null ? "" : GoPresentationUtil.getTypeParameterPresentation(typeParameters);
        p.setItemText((isTakeAddress(element) ? "&" : "") + element.getLookupString() + typeParamsText);
        GoImport goImport = element.getUserData(GO_IMPORT_KEY);
        if (goImport != null) {
          p.setTailText(" " + GoImportPackageQuickFix.getImportPresentation(goImport), true);
        }
      }
    };

    /**
     * Shows the function's type parameters followed by its parameters as tail text, and the
     * results as gray type text. It then appends the receiver or interface and the import through
     * calcTailText.
     */
    private static final LookupElementRenderer<LookupElement> FUNCTION_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoNamedSignatureOwner)) return;
        GoNamedSignatureOwner f = (GoNamedSignatureOwner)o;
        GoSignature signature = f.getSignature();
        GoTypeParameters typeParameters = signature != null ? signature.getTypeParameters() : null;
        String typeParamsText = typeParameters == null ? "" : GoPresentationUtil.getTypeParameterPresentation(typeParameters);
        GoParameters parameters = signature != null ? signature.getParameters() : null;
        String paramText = parametersToText(parameters, element);
        GoResult result = signature != null ? signature.getResult() : null;
        p.setTypeText(GoPresentationUtil.getResultPresentation(result));
        p.setTailText(typeParamsText + paramText);

        String optionalTailText = calcTailText(f, element.getUserData(GO_IMPORT_KEY));
        if (optionalTailText != null) {
          p.appendTailText(optionalTailText, true);
        }
        p.setItemText(element.getLookupString());
        p.setTypeGrayed(true);

      }
    };

    /**
     * Takes the type from getGoType using the stored resolve state, and skips it when type info is
     * hidden in tests.
     */
    private static final LookupElementRenderer<LookupElement> VARIABLE_RENDERER = new LookupElementRenderer<LookupElement>() {
      @Override
      public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation p) {
        PsiElement o = element.getPsiElement();
        if (!(o instanceof GoNamedElement)) return;
        GoNamedElement v = (GoNamedElement)o;
        GoType type = isTypesEnabled() ? v.getGoType(element.getUserData(COMPLETION_STATE_CONTEXT)) : null;

        String typeText = type != null ? type.getPresentationText() : "";
        String itemText = element.getLookupString();
        // With take-address the type gains a '*', unless it is empty. With dereference, one
        // leading '*' is stripped. For example, *x on a variable of type *Node shows the type
        // Node.
        if (isTakeAddress(element)) {
          typeText = StringUtil.isNotEmpty(typeText) ? "*" + typeText : "";
          itemText = "&" + itemText;
        } else if (isDereference(element)) {
          typeText = typeText.startsWith("*") ? typeText.substring(1) : typeText;
          itemText = "*" + itemText;
        }

        p.setItemText(itemText);
        p.setTailText(calcTailTextForVariables(v, element.getUserData(GO_IMPORT_KEY)), true);
        p.setTypeText(typeText);
        p.setTypeGrayed(true);
      }
    };

    /**
     * Runs only when completion was finished with '!' on an item whose type GoTypeUtil treats as
     * boolean. It stops the typed '!' from being added at the caret and inserts it before the
     * reference expression instead, so ok completed with '!' becomes !ok.
     */
    private static void handleNegate(@NotNull InsertionContext context, @Nullable GoType type) {
      if (context.getCompletionChar() == '!' && GoTypeUtil.isBoolean(type, context.getFile())) {
        context.setAddCompletionChar(false);
        PsiElement at = commitAndGetElementAtCaret(context);
        GoReferenceExpression referenceExpression = PsiTreeUtil.getNonStrictParentOfType(at, GoReferenceExpression.class);
        if (referenceExpression != null) {
          FeatureUsageTracker.getInstance().triggerFeatureUsed("editing.completion.finishByExclamation");
          context.getDocument().insertString(referenceExpression.getTextRange().getStartOffset(), "!");
        }
      }
    }
  }

  /**
   * Commits the document so the PSI reflects text the handlers just inserted, then returns the
   * token at the item's start offset, not at the caret. It returns null when no element is found
   * there.
   */
  @Nullable
  public static PsiElement commitAndGetElementAtCaret(@NotNull InsertionContext context) {
    context.commitDocument();
    return context.getFile().findElementAt(context.getStartOffset());
  }

  /**
   * Always true outside unit test mode. In tests it is false only while HIDE_TYPE_INFO_IN_TESTS is
   * set.
   */
  private static boolean isTypesEnabled() {
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      return !TestModeFlags.is(HIDE_TYPE_INFO_IN_TESTS);
    }
    return true;
  }

  private GoCompletionUtil() {
  }

  /**
   * Completion runs on a copy of the file, so elements from the copy are mapped back to their
   * original through CompletionUtil. Physical elements are returned unchanged.
   */
  @NotNull
  public static <T extends PsiElement> T getPhysicalOriginalOrSelf(@NotNull T psi) {
    PsiElement element = psi.isPhysical() ? psi : CompletionUtil.getOriginalOrSelf(psi);
    return (T)element;
  }

  /**
   * Keeps the current prefix but replaces the matcher with a CamelHumpMatcher that is built as not
   * case-sensitive.
   */
  @NotNull
  public static CompletionResultSet withCamelHumpPrefixMatcher(@NotNull CompletionResultSet resultSet) {
    return resultSet.withPrefixMatcher(createPrefixMatcher(resultSet.getPrefixMatcher().getPrefix()));
  }

  @NotNull
  public static PrefixMatcher createPrefixMatcher(@NotNull String prefix) {
    return new CamelHumpMatcher(prefix, false);
  }

  /**
   * Uses CONTEXT_SYMBOL_PRIORITY as the fallback priority and the default function handler when
   * the options supply none. The method-expression flag is set only when the resolve context is a
   * reference expression whose qualifier GoPsiImplUtil resolves to a type name.
   */
  @NotNull
  public static LookupElement createFunctionOrMethodLookupElement(@NotNull GoNamedElement f, @NotNull GoLookupElementOptions options) {
    String lookupString = StringUtil.notNullize(options.getLookupString());
    LookupElementBuilder element = LookupElementBuilder.createWithSmartPointer(lookupString, f)
      .withRenderer(Lazy.FUNCTION_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.FUNCTION_RENDERER, f))
      .withInsertHandler(ObjectUtils.notNull(options.getInsertHandler(), Lazy.VARIABLE_OR_FUNCTION_INSERT_HANDLER));
    PsiElement context = GoPsiImplUtil.getContextElement(options.getResolveState());
    GoReferenceExpression referenceExpression = ObjectUtils.tryCast(context, GoReferenceExpression.class);
    if (referenceExpression != null) {
      String qualifierType = GoPsiImplUtil.getMethodExpressionQualifierTypeName(referenceExpression, options.getResolveState());
      if (qualifierType != null) {
        element.putUserData(IS_METHOD_EXPRESSION_QUALIFIER, true);
      }
    }
    element.putUserData(GO_IMPORT_KEY, options.getImport());
    double priority = options.getPriority(CONTEXT_SYMBOL_PRIORITY);
    return PrioritizedLookupElement.withPriority(withAfterDotLookupString(element), priority);
  }

  /**
   * Builds an arrow followed by the receiver type or interface, then the import. For example, a
   * method on *Buffer gives " → *Buffer". When there is no type text, an import still gives " "
   * plus the import. Returns null when there is neither.
   */
  @Nullable
  private static String calcTailText(@Nullable GoSignatureOwner m, @Nullable GoImport goImport) {
    String result = null;
    if (isTypesEnabled()) {
      String text = calcRawTailText(m);
      result = StringUtil.isNotEmpty(text) ? " " + rightArrow() + " " + text : null;
    }
    if (goImport != null) {
      String tail = goImport != null ? GoImportPackageQuickFix.getImportPresentation(goImport) : null;
      result = StringUtil.notNullize(result) + " " + tail;
    }
    return result;
  }

  /**
   * Lets FontUtil choose an arrow the global editor font can show, and falls back to "->" if that
   * lookup throws.
   */
  private static String rightArrow() {
    try {
      Font font = EditorFontType.getGlobalPlainFont();
      return FontUtil.rightArrow(font);
    }
    catch (Exception e) {
      return "->";
    }
  }

  /**
   * Returns "" for plain functions, which makes calcTailText add no arrow. For interface methods,
   * it uses the stub parent when one is available.
   */
  @Nullable
  private static String calcRawTailText(@Nullable GoSignatureOwner m) {
    if (m instanceof GoMethodDeclaration) {
      GoType type = ((GoMethodDeclaration)m).getReceiverType();
      return type != null ? type.getPresentationText() : null;
    }
    if (m instanceof GoMethodSpec) {
      PsiElement parent = PsiTreeUtil.getStubOrPsiParent(m);
      if (parent instanceof GoInterfaceType) {
        return ((GoInterfaceType)parent).getPresentationText();
      }
    }
    return "";
  }

  /**
   * Takes the type handler and TYPE_PRIORITY from the options only when the options leave them
   * unset. Extra lookup strings from the options are added before the after-dot string.
   */
  @NotNull
  public static LookupElement createTypeLookupElement(@NotNull GoTypeSpec t, @NotNull GoLookupElementOptions options) {
    String lookupString = StringUtil.notNullize(options.getLookupString());
    LookupElementBuilder builder = LookupElementBuilder.createWithSmartPointer(lookupString, t)
      .withRenderer(Lazy.TYPE_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.TYPE_RENDERER, t))
      .withInsertHandler(ObjectUtils.notNull(options.getInsertHandler(), Lazy.TYPE_INSERT_HANDLER));
    Set<String> otherLookupStrings = options.getOtherLookupStrings();
    if (otherLookupStrings != null) {
      builder = builder.withLookupStrings(otherLookupStrings);
    }
    // The flag is stored only when set, because isTakeAddress treats a missing value as false.
    if (options.isTakeAddress()) {
      builder.putUserData(TAKE_ADDRESS, true);
    }
    builder.putUserData(GO_IMPORT_KEY, options.getImport());
    double priority = options.getPriority(TYPE_PRIORITY);
    return PrioritizedLookupElement.withPriority(withAfterDotLookupString(builder), priority);
  }

  /**
   * For qualified names, adds a second lookup string starting with '_'. For example, "http.Client"
   * gains "_client". When the lowercased part already begins the full string, as with "x.X", the
   * original case is kept, giving "_X".
   */
  @NotNull
  private static LookupElementBuilder withAfterDotLookupString(@NotNull LookupElementBuilder builder) {
    String lookupString = builder.getLookupString();
    String substringAfterDot = GoUtil.substringAfter(lookupString, '.');
    if (!substringAfterDot.isEmpty()) {
      String decapitalizedAfterDot = StringUtil.decapitalize(substringAfterDot);
      String extraLookupString = !lookupString.startsWith(decapitalizedAfterDot) ? decapitalizedAfterDot : substringAfterDot;
      return builder.withLookupString("_" + extraLookupString);
    }
    return builder;
  }

  /**
   * Label items get priority 45 plus the caller's delta, and carry only an icon, with no renderer
   * or insert handler.
   */
  @NotNull
  public static LookupElement createLabelLookupElement(@NotNull GoLabelDefinition l, @NotNull String lookupString, int priorityDif) {
    return PrioritizedLookupElement.withPriority(LookupElementBuilder.createWithSmartPointer(lookupString, l).withIcon(GoIcons.LABEL), LABEL_PRIORITY + priorityDif);
  }

  /**
   * Keeps any handler the caller set; otherwise uses the typed-expression handler. Note that this
   * changes the passed options object.
   */
  @NotNull
  public static LookupElement createTypedExpressionLookupElement(@NotNull GoTypeSpec t, @NotNull GoLookupElementOptions options) {
    if (options.getInsertHandler() == null) {
      options.setInsertHandler(Lazy.TYPED_EXPRESSION_INSERT_HANDLER);
    }
    return createTypeLookupElement(t, options);
  }

  /**
   * Fills in the name, the handler and a priority of 45 plus the delta, but only where the options
   * leave them empty. Like the method above, it changes the passed options.
   */
  @NotNull
  public static LookupElement createFieldLookupElement(@NotNull GoFieldDefinition field, @NotNull GoLookupElementOptions options) {
    if (StringUtil.isEmpty(options.getLookupString())) {
      options.setLookupString(field.getName());
    }
    if (options.getInsertHandler() == null) {
      options.setInsertHandler(Lazy.FIELD_DEFINITION_INSERT_HANDLER);
    }
    if (options.getPriority() == null) {
      options.setPriority((double)FIELD_PRIORITY + options.getPriorityDelta());
    }
    return createVariableLikeLookupElement(field, options);
  }

  /**
   * A null handler in the options means no special insertion is done. Constants with a literal
   * value get an extra lookup string, and qualified names get the after-dot string. The decorator
   * makes every variable-like item report isWorthShowingInAutoPopup as false.
   */
  @NotNull
  public static LookupElement createVariableLikeLookupElement(@NotNull GoNamedElement element, @NotNull GoLookupElementOptions options) {
    String lookupString = StringUtil.notNullize(options.getLookupString());
    LookupElementBuilder builder = LookupElementBuilder.createWithSmartPointer(lookupString, element)
      .withRenderer(Lazy.VARIABLE_RENDERER).withExpensiveRenderer(new ExpensiveLookupElementRenderer(Lazy.VARIABLE_RENDERER, element))
      .withInsertHandler(options.getInsertHandler());
    builder.putUserData(GO_IMPORT_KEY, options.getImport());
    ResolveState state = options.getResolveState();
    if (state != null) {
      builder.putUserData(COMPLETION_STATE_CONTEXT, state);
    }
    if (options.isTakeAddress()) {
      builder.putUserData(TAKE_ADDRESS, true);
    }
    if (options.isDereference()) {
      builder.putUserData(DEREFERENCE, true);
    }
    if (element instanceof GoConstDefinition) {
      GoConstDefinition constDefinition = (GoConstDefinition)element;
      builder = withConstantValueLookupString(constDefinition, builder);
    }
    if (lookupString.contains("."))
      builder = withAfterDotLookupString(builder);
    LookupElement result = PrioritizedLookupElement.withPriority(builder, options.getPriority(VAR_PRIORITY));
    return new LookupElementDecorator<LookupElement>(result) {
      @Override
      public boolean isWorthShowingInAutoPopup() {
        return false;
      }
    };
  }

  /**
   * Does this only for a constant whose expression is a plain or string literal and contains no
   * iota. For example, const Timeout = 30 gains "Timeout_30". Longer literals are cut to their
   * first 50 characters, quotes included.
   */
  private static LookupElementBuilder withConstantValueLookupString(GoConstDefinition constDefinition, LookupElementBuilder builder) {
    GoExpression constExpression = GoPsiImplUtil.findVarOrConstExpression(constDefinition);
    if (constExpression == null) return builder;
    boolean isLiteral = constExpression instanceof GoLiteral || constExpression instanceof GoStringLiteral;
    if (!isLiteral) return builder;
    if (GoIotaUtil.containsIota(constExpression)) return builder;
    String constValue = constExpression.getText();
    String constName = builder.getLookupString();
    int constValueLength = Math.min(constValue.length(), MAX_INDEXABLE_CONST_VALUE_LENGTH);
    String result = constName + "_" + constValue.substring(0, constValueLength);
    return builder.withLookupString(result);
  }

  /**
   * For a field, shows an arrow and the owning type name, using the stub when it exists to avoid
   * loading the tree. For a constant, shows " = value", as in " = 10", plus any import. For
   * anything else, shows the import or null.
   */
  @Nullable
  private static String calcTailTextForVariables(@NotNull GoNamedElement v, @Nullable GoImport goImport) {
    if (v instanceof GoFieldDefinition) {
      GoFieldDefinitionStub stub = (GoFieldDefinitionStub)((GoFieldDefinition)v).getStub();
      GoTypeSpec spec = stub != null ? stub.getParentStubOfType(GoTypeSpec.class) : PsiTreeUtil.getParentOfType(v, GoTypeSpec.class);
      String typeName = spec != null ? spec.getName() : null;
      return StringUtil.isNotEmpty(typeName) ? " " + rightArrow() + " " + typeName : null;
    }
    if (v instanceof GoConstDefinition) {
      GoExpression e = GoPsiImplUtil.findVarOrConstExpression((GoConstDefinition)v);
      String text = e == null ? null : e.getText();
      if (text != null) {
        return " = " + text + (goImport != null ? " " + GoImportPackageQuickFix.getImportPresentation(goImport) : "");
      }
    }
    return goImport != null ? " " + GoImportPackageQuickFix.getImportPresentation(goImport) : null;
  }

  /**
   * The last path segment is added as a lookup string, so "net/http" also matches "http", and a
   * path with no '/' is used whole. The navigable element is attached only if it is still valid.
   * Only type contexts get the package insert handler.
   */
  @NotNull
  public static LookupElement createPackageLookupElement(@NotNull String importPath, @Nullable String contextImportPath,
                                                         @Nullable PsiElement navigable, boolean forType) {
    LookupElementBuilder builder = navigable != null && navigable.isValid() ? LookupElementBuilder.create(navigable, importPath)
                                                                            : LookupElementBuilder.create(importPath);
    return PrioritizedLookupElement.withPriority(
      builder.withLookupString(importPath.substring(Math.max(0, importPath.lastIndexOf('/') + 1))).withIcon(GoIcons.PACKAGE)
        .withInsertHandler(forType ? Lazy.PACKAGE_INSERT_HANDLER : null),
      calculatePackagePriority(importPath, contextImportPath));
  }

  /**
   * Adds one point for each leading path segment shared with the current package, stopping at the
   * first mismatch, then subtracts the count of '/' and '.'. For example, github.com/a/b from
   * github.com/a/c gives 39+2-2-1 = 38, and with no current path, fmt gives 39 and net/http gives
   * 38.
   */
  public static int calculatePackagePriority(@NotNull String importPath, @Nullable String currentPath) {
    int priority = PACKAGE_PRIORITY;
    if (StringUtil.isNotEmpty(currentPath)) {
      String[] givenSplit = importPath.split("/");
      String[] contextSplit = currentPath.split("/");
      for (int i = 0; i < contextSplit.length && i < givenSplit.length && contextSplit[i].equals(givenSplit[i]); i++) {
        priority++;
      }
    }
    return priority - StringUtil.countChars(importPath, '/') - StringUtil.countChars(importPath, '.');
  }

  /**
   * For a directory, uses the first import path found for it. For an element in a Go file, uses
   * that file's import path. For null or non-Go files, returns null.
   */
  @Nullable
  public static String getContextImportPath(@Nullable PsiElement context, boolean vendoringEnabled) {
    if (context == null) return null;
    if (context instanceof PsiDirectory) {
      return GoPackageUtil.findFirstImportPath((PsiDirectory)context, vendoringEnabled);
    }
    PsiFile file = context.getContainingFile();
    if (file instanceof GoFile) return ((GoFile)file).getImportPath(vendoringEnabled);
    return null;
  }

  /**
   * Only a directory with no files directly inside gets the insert handler that appends '/'.
   */
  @NotNull
  public static LookupElementBuilder createDirectoryLookupElement(@NotNull PsiDirectory dir) {
    return LookupElementBuilder.createWithSmartPointer(dir.getName(), dir)
      .withIcon(GoIcons.DIRECTORY)
      .withInsertHandler(dir.getFiles().length == 0 ? Lazy.DIR_INSERT_HANDLER : null);
  }

  /**
   * Compares with Boolean.TRUE by identity. putUserData(key, true) autoboxes to Boolean.TRUE, so a
   * set flag matches, and a missing flag reads as null, which gives false.
   */
  private static boolean isTakeAddress(@NotNull LookupElement item) {
    return item.getUserData(TAKE_ADDRESS) == Boolean.TRUE;
  }

  private static boolean isDereference(@NotNull LookupElement item) {
    return item.getUserData(DEREFERENCE) == Boolean.TRUE;
  }

  public static boolean isAtElementValueWithNewLineCheap(@NotNull InsertionContext context) {
    return isAtElementValueWithNewLineCheap(context.getFile(), context.getDocument(), context.getStartOffset());
  }

  /**
   * True only when the token at the offset is a composite literal element value and the text right
   * after it is a line break, as judged by GoUtil.isBeforeNewLine.
   */
  public static boolean isAtElementValueWithNewLineCheap(@NotNull PsiFile file, @NotNull Document document, int offset) {
    PsiElement element = file.findElementAt(offset);
    if (GoPsiUtil.isCompositeLiteralElementValue(element)) {
      int endOffset = element.getTextRange().getEndOffset();
      CharSequence text = document.getImmutableCharSequence();
      return GoUtil.isBeforeNewLine(text, endOffset);
    }
    return false;
  }

  /**
   * Decides what follows a value at the end of its line inside a composite literal. A value after
   * a key, as in k: v, gets ",". A leading value in a map literal element gets ": ". Any other
   * leading value gets ",". Returns "" when not in a literal element, or when more text follows on
   * the line.
   */
  @NotNull
  public static String getCompositeLiteralElementTail(@NotNull PsiFile file, @NotNull Document document, int offset) {
    PsiElement position = file.findElementAt(offset);
    GoValue value = PsiTreeUtil.getParentOfType(position, GoValue.class);
    GoElement element = value != null ? ObjectUtils.tryCast(value.getParent(), GoElement.class) : null;
    if (element == null) return "";
    int endOffset = value.getTextRange().getEndOffset();
    if (!GoUtil.isBeforeNewLine(document.getImmutableCharSequence(), endOffset)) {
      return "";
    }
    return element.getTextRange().getStartOffset() != value.getTextRange().getStartOffset()
           ? "," : GoTypeUtil.isMapCompositeLiteralElement(element)
                   ? ": " : ",";
  }

  private static void insertCompositeLiteralElementTail(@NotNull InsertionContext context, @NotNull String tail) {
    // If the tail is exactly the character that finished completion, and the platform will add
    // that character, skipping the tail avoids a doubled ",".
    if (context.shouldAddCompletionChar() && tail.equals(String.valueOf(context.getCompletionChar()))) {
      // the completion char itself will be inserted as the tail
      return;
    }
    int oldTail = context.getTailOffset();
    for (int i = 0; i < tail.length(); i++) {
      TailType.insertChar(context.getEditor(), context.getTailOffset(), tail.charAt(i));
    }
    // When the completion char will still be added, the tail offset goes back to before the
    // inserted tail, so that character lands right after the item and not after ", ".
    if (!tail.isEmpty() && context.shouldAddCompletionChar()) {
      context.setTailOffset(oldTail);
    }
  }

  /**
   * Adapts a Predicate to a PatternCondition. The debug name labels the condition in pattern debug
   * output, and the processing context is ignored.
   */
  @NotNull
  public static <T> PatternCondition<T> condition(@NotNull String debugName, @NotNull Predicate<T> predicate) {
    return new PatternCondition<T>(debugName) {
      @Override
      public boolean accepts(@NotNull T t, ProcessingContext context) {
        return predicate.test(t);
      }
    };
  }

  /**
   * Calls the cheap renderer first, then adds the icon and the strikeout for deprecated elements.
   * The icon is chosen by which shared Lazy renderer instance this wraps, so it works only with
   * those exact instances.
   */
  private static final class ExpensiveLookupElementRenderer extends LookupElementRenderer<LookupElement> {
    private final LookupElementRenderer<LookupElement> myInexpensiveRenderer;
    private final GoNamedElement myElement;

    private ExpensiveLookupElementRenderer(@NotNull LookupElementRenderer<LookupElement> inexpensiveRenderer,
                                           @NotNull GoNamedElement element) {
      myInexpensiveRenderer = inexpensiveRenderer;
      myElement = element;
    }

    @Override
    public void renderElement(@NotNull LookupElement element, @NotNull LookupElementPresentation presentation) {
      myInexpensiveRenderer.renderElement(element, presentation);
      presentation.setIcon(getIcon());
      presentation.setStrikeout(myElement.isDeprecated());
    }

    @Nullable
    private Icon getIcon() {
      if (myInexpensiveRenderer == Lazy.TYPE_RENDERER) {
        return myElement instanceof GoTypeSpec ? GoPsiImplUtil.getTypeSpecIcon((GoTypeSpec)myElement) : null;
      }
      if (myInexpensiveRenderer == Lazy.FUNCTION_RENDERER) {
        return !(myElement instanceof GoMethodDeclaration) && !(myElement instanceof GoMethodSpec) ? GoIcons.FUNCTION : GoIcons.METHOD;
      }
      // Function declarations rendered through the variable renderer get the variable icon. Fields
      // are recognised through isFieldDefinition. Anything unmatched gets no icon.
      if (myInexpensiveRenderer == Lazy.VARIABLE_RENDERER) {
        return myElement instanceof GoVarDefinition ?
               GoIcons.VARIABLE :
               myElement instanceof GoParamDefinition ?
               GoIcons.PARAMETER :
               myElement instanceof GoReceiver ?
               GoIcons.RECEIVER :
               myElement instanceof GoConstDefinition ?
               GoIcons.CONSTANT :
               myElement instanceof GoFunctionDeclaration ? GoIcons.VARIABLE :
               GoPsiImplUtil.isFieldDefinition(myElement) ?
               GoIcons.FIELD :
               null;
      }
      return null;
    }
  }

  /**
   * Matches an identifier, case or default token at the start of a statement that sits directly in
   * a case clause, such as a new line typed inside a switch body.
   */
  static ElementPattern<? extends PsiElement> insideSwitchStatement() {
    return PlatformPatterns.psiElement().with(new GoExprCaseClauseKeyword());
  }

  private static class GoExprCaseClauseKeyword extends PatternCondition<PsiElement> {
    GoExprCaseClauseKeyword() {
      super("case expression clause keyword");
    }

    @Override
    public boolean accepts(@NotNull PsiElement element, ProcessingContext context) {
      // Checks go from cheapest to most costly: position at the start of a statement first, then
      // token type, and only then the walk up to the enclosing statement.
      if (!GoLiveTemplateContextType.Statement.onStatementBeginning(element)) {
        return false;
      }
      IElementType type = element.getNode().getElementType();
      if (type != GoTypes.IDENTIFIER && type != GoTypes.CASE && type != GoTypes.DEFAULT) {
        return false;
      }
      GoStatement statement = PsiTreeUtil.getParentOfType(element, GoStatement.class);
      return statement != null && statement.getParent() instanceof GoCaseClause;
    }
  }
}

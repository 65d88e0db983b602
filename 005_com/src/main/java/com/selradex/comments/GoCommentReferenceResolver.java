/*
 * Resolves identifiers written in Go doc comments to PSI elements: single words, two-word chains
 * such as Type.Member or pkg.Name, and doc links made of package, receiver and name parts. One
 * resolver is cached per file and holds that file's package and package scope. Element lookups end
 * in findUniqueElement, which queries the public or private names stub index by "pkg.name" and
 * gives up when more than one candidate matches. Answers, including misses, are memoized in
 * concurrent maps of Ref. Callers first build a resolve context from the commented element, which
 * sets whether lowercase names may resolve, whose members to try and which lookup comes first.
 */
package com.selradex.comments;

import com.selradex.psi.GoFieldDeclaration;
import com.selradex.psi.GoFieldDefinition;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoImportSpec;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoTypeDeclaration;
import com.selradex.psi.GoTypeReferenceExpression;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.GoVarOrConstDeclaration;
import com.selradex.psi.GoVarOrConstDefinition;
import com.selradex.psi.GoVarOrConstSpec;
import com.selradex.psi.impl.GoPackage;
import com.selradex.sdk.GoPackageUtil;
import com.selradex.stubs.GoMethodDeclarationStub;
import com.selradex.stubs.index.GoAllPrivateNamesIndex;
import com.selradex.stubs.index.GoAllPublicNamesIndex;
import com.selradex.util.GoUtil.ExceptTestsScope;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.stubs.StubIndex;
import com.intellij.psi.stubs.StubIndexKey;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.selradex.psi.impl.GoPsiImplUtil.findFieldOrMethod;
import static com.selradex.psi.impl.GoPsiImplUtil.findReceiverTypeReference;
import static com.selradex.psi.impl.GoPsiImplUtil.isFieldDefinition;
import static com.selradex.psi.impl.GoPsiUtil.processDefinitions;
import static com.selradex.util.GoCacheUtilKt.createResolveDependentResult;
import static com.selradex.util.GoUtil.goPathResolveScope;
import static com.intellij.psi.search.GlobalSearchScope.notScope;
import static com.intellij.util.containers.ContainerUtil.exists;
import static com.intellij.util.containers.ContainerUtil.getFirstItem;
import static com.intellij.util.containers.ContainerUtil.getOnlyItem;
import static java.util.Collections.emptyList;

/**
 * The constructor is private, so instances come from getResolverForFile, which ties each one to a
 * single file and its package.
 */
public final class GoCommentReferenceResolver {
  private final GoPackage myPackage;
  private final GoFile myFile;
  private final GlobalSearchScope myPackageScope;
  /**
   * Keyed by "Type.member", for example "Buffer.Reset"; wrapping values in Ref lets a null miss be
   * stored, since ConcurrentHashMap rejects null values.
   */
  private final ConcurrentMap<String, Ref<PsiElement>> myFieldOrMethodResolveCache = new ConcurrentHashMap<>();
  /**
   * Keyed by a bare name looked up among the package's non-member declarations.
   */
  private final ConcurrentMap<String, Ref<PsiElement>> myUniqueNameCache = new ConcurrentHashMap<>();
  /**
   * Keyed by a type name looked up only among GoTypeSpec elements of this package.
   */
  private final ConcurrentMap<String, Ref<PsiNamedElement>> myTypesResolveCache = new ConcurrentHashMap<>();
  /**
   * Keyed by "pkg.name" for names that live outside the current package.
   */
  private final ConcurrentMap<String, Ref<PsiElement>> myQualifiedResolveCache = new ConcurrentHashMap<>();
  /**
   * Keyed by the package text exactly as written in a doc link, either a short name or an import
   * path.
   */
  private final ConcurrentMap<String, Ref<GoPackage>> myPackageCache = new ConcurrentHashMap<>();

  private GoCommentReferenceResolver(@NotNull GoPackage goPackage, @NotNull GoFile file) {
    myPackage = goPackage;
    myFile = file;
    // Computed once, so every same-package lookup made by this resolver uses the scope of the file
    // it was created for.
    myPackageScope = myPackage.getScope(file);
  }

  @Nullable
  public static GoCommentReferenceResolver getResolver(@Nullable PsiElement element) {
    // Elements outside Go files, and a null element, yield no resolver.
    GoFile goFile = element != null ? ObjectUtils.tryCast(element.getContainingFile(), GoFile.class) : null;
    return goFile != null ? getResolverForFile(goFile) : null;
  }


  @Nullable
  public static GoCommentReferenceResolver getResolverForFile(@NotNull GoFile file) {
    // The resolver is stored on the file as a cached value; when the file has no package, null is
    // cached as well, so callers must handle a null resolver.
    return CachedValuesManager.getCachedValue(file, () -> {
      GoPackage pkg = GoPackage.of(file);
      GoCommentReferenceResolver resolver = pkg == null ? null : new GoCommentReferenceResolver(pkg, file);
      return createResolveDependentResult(file.getProject(), resolver);
    });
  }

  @NotNull
  public static GoCommentReferenceResolveContext createResolveContext(@Nullable PsiElement commentedElement) {
    // Lowercase words may resolve only when the commented element is not public.
    boolean resolvePrivate = isResolvePrivateElements(commentedElement);
    String typeName = getTypeName(commentedElement);
    // For a comment on a struct field, a word like "Reset" is first tried as a member of the
    // enclosing type before any package-level name.
    boolean preferTypeMembers = commentedElement instanceof GoFieldDeclaration || isFieldDefinition(commentedElement);
    GoFile context = commentedElement != null ? ObjectUtils.tryCast(commentedElement.getContainingFile(), GoFile.class) : null;
    return new GoCommentReferenceResolveContext(context, resolvePrivate, typeName, preferTypeMembers);
  }

  @Nullable
  public PsiElement resolveWord(@Nullable PsiElement commentedElement, @NotNull String word) {
    return resolveWord(createResolveContext(commentedElement), word);
  }

  @Nullable
  public PsiElement resolveWord(@NotNull GoCommentReferenceResolveContext context, @NotNull String word) {
    // The lookups rely on stub indexes, which cannot be queried while indexing runs, so nothing
    // resolves in dumb mode.
    if (DumbService.isDumb(myPackage.getProject())) {
      return null;
    }

    // Above an exported declaration, a lowercase word such as "helper" is never resolved. A word
    // starting with a digit or underscore is neither upper- nor lowercase, so it passes this
    // check.
    if (startsWithLowerCase(word) && !context.isResolvePrivateElements()) {
      return null;
    }

    PsiElement result;
    // Both orders use the other lookup as a fallback; only the preference differs. Without a type
    // name, findFieldOrMethodForTargetType returns null and just the package lookup applies.
    if (context.isPreferTypeMembers()) {
      result = findFieldOrMethodForTargetType(context.getTypeName(), word);
      result = result == null ? findUniquePackageElement(word) : result;
    }
    else {
      result = findUniquePackageElement(word);
      result = result == null ? findFieldOrMethodForTargetType(context.getTypeName(), word) : result;
    }

    return result;
  }

  @NotNull
  public List<PsiElement> resolveWordChain(
    @NotNull GoCommentReferenceResolveContext context,
    @NotNull String text,
    @NotNull TextRange wordChainRange,
    @NotNull List<TextRange> wordRanges
  ) {
    // Word ranges are relative to the chain, so each is shifted by the chain's start before
    // slicing text. For example, a chain at offset 10 with a word range of [0,4) reads
    // text[10,14).
    List<String> words = new ArrayList<>(wordRanges.size());
    for (TextRange range : wordRanges) {
      words.add(range.shiftRight(wordChainRange.getStartOffset()).substring(text));
    }

    return resolveWordChain(context, words);
  }

  @NotNull
  public List<PsiElement> resolveWordChain(@Nullable PsiElement commentedElement, @NotNull List<String> wordChainParts) {
    return resolveWordChain(createResolveContext(commentedElement), wordChainParts);
  }

  @NotNull
  public List<PsiElement> resolveWordChain(@NotNull GoCommentReferenceResolveContext context, @NotNull List<String> wordChainParts) {
    // Only chains of exactly two words are handled; longer or shorter chains resolve to nothing.
    if (wordChainParts.size() != 2) return emptyList();
    if (DumbService.isDumb(myPackage.getProject())) return emptyList();

    String word0 = wordChainParts.get(0);
    String word1 = wordChainParts.get(1);

    List<PsiElement> result = null;
    // The Type.Member reading yields [type, member]. Lowercase parts are tried only when private
    // elements are allowed.
    if ((startsWithUpperCase(word0) && startsWithUpperCase(word1)) || context.isResolvePrivateElements()) {
      result = findTypeFieldOrMethodInPackage(word0, word1);
    }

    // The pkg.Name reading is tried only if Type.Member failed; it yields [directory, element],
    // and the directory may be null.
    if (result == null && startsWithLowerCase(word0) && (startsWithUpperCase(word1) || context.isResolvePrivateElements())) {
      result = findQualifiedElement(word0, word1);
    }

    return result != null ? result : emptyList();
  }

  @NotNull
  public List<Pair<TextRange, PsiElement>> resolveDocLink(@NotNull GoCommentReferenceResolveContext context, @NotNull GoDocLinkToken docLink) {
    if (DumbService.isDumb(myFile.getProject())) return emptyList();

    // A doc link takes the shape [pkg.]recv.name, pkg.name, pkg or name; a null field is a missing
    // part.
    String pkg = docLink.getPkg();
    String recv = docLink.getRecv();
    String name = docLink.getName();

    List<Pair<TextRange, PsiElement>> result = new ArrayList<>();

    GoFile containingFile = context.getContainingFile();

    if (pkg != null) {
      GoPackage goPkg = findPackage(pkg, containingFile);
      if (goPkg == null) return emptyList();
      String pkgName = goPkg.getName();

      if (recv != null) {
        // This accepts any kind of element, but only a GoTypeSpec receiver produces ranges.
        PsiNamedElement recvResolve = findUniqueElement(pkgName, recv, goPkg.getScope(), it -> true);
        if (recvResolve instanceof GoTypeSpec) {
          GoNamedElement nameElem = findFieldOrMethod((GoTypeSpec)recvResolve, t -> name != null && name.equals(t.getName()));
          PsiDirectory directory = getDirectory(recvResolve);
          // Ranges are added all-or-nothing, so a link never highlights the package without its
          // receiver and member.
          if (nameElem == null || directory == null) return result;

          result.add(Pair.create(docLink.getPkgRange(), directory));
          result.add(Pair.create(docLink.getRecvRange(), recvResolve));
          result.add(Pair.create(docLink.getNameRange(), nameElem));
        }
      }
      else if (name != null) {
        PsiNamedElement element = findUniqueElement(pkgName, name, goPkg.getScope(), it -> true);
        PsiDirectory directory = element != null ? getDirectory(element) : null;
        if (element == null || directory == null) return result;
        
        result.add(Pair.create(docLink.getPkgRange(), directory));
        result.add(Pair.create(docLink.getNameRange(), element));
      }
      else {
        // A package-only link targets the first of the package's directories.
        PsiDirectory pkgDir = getFirstItem(goPkg.getPsiDirectories().toList());
        if (pkgDir != null) {
          result.add(Pair.create(docLink.getPkgRange(), pkgDir));
        }
      }
    }
    else if (recv != null) {
      // Without a package, recv.name resolves within the current package and needs both the type
      // and the member.
      List<PsiElement> list = name != null ? findTypeFieldOrMethodInPackage(recv, name) : null;
      if (list == null || list.size() != 2) return result;
      result.add(Pair.create(docLink.getRecvRange(), list.get(0)));
      result.add(Pair.create(docLink.getNameRange(), list.get(1)));
    }
    else {
      PsiElement element = name != null ? findUniquePackageElement(name) : null;
      if (element == null) return result;

      result.add(Pair.create(docLink.getNameRange(), element));
    }
    return result;
  }

  @Nullable
  private GoPackage findPackage(@NotNull String pkg, @Nullable GoFile commentFile) {
    // Without a containing file nothing is looked up, and the miss is not cached.
    if (commentFile == null) return null;
    Ref<GoPackage> ref = myPackageCache.get(pkg);
    if (ref != null) {
      return ref.get();
    }

    // Misses are cached too, so an unknown package text is looked up only once per resolver.
    GoPackage goPkg = findUniquePackage(pkg, commentFile);
    myPackageCache.put(pkg, Ref.create(goPkg));
    return goPkg;
  }

  @Nullable
  private static GoPackage findUniquePackage(@NotNull String pkg, @NotNull GoFile commentFile) {
    Project project = commentFile.getProject();
    // Text with a slash is treated as a full import path. getOnlyItem keeps the answer only when
    // exactly one package matches.
    if (pkg.contains("/")) {
      return getOnlyItem(GoPackageUtil.findByImportPath(pkg, project, null, ResolveState.initial()));
    }
    else {
      // Otherwise the name is first matched against the file's imports, so an import alias
      // resolves to the package it points to.
      GoImportSpec spec = getOnlyItem(commentFile.getImportMap().get(pkg));
      if (spec != null) {
        return getOnlyItem(spec.resolve(ResolveState.initial()));
      }
      
      // A name equal to the file's own package name means that package; any other name is tried as
      // a top-level import path such as "fmt".
      return pkg.equals(commentFile.getPackageName()) 
             ? GoPackage.of(commentFile) 
             : getOnlyItem(GoPackageUtil.findByImportPath(pkg, project, null, ResolveState.initial()));
    }
  }


  @Nullable
  private List<PsiElement> findTypeFieldOrMethodInPackage(@NotNull String typeName, @NotNull String methodName) {
    // The member is searched under the type's own name, so both must resolve for a two-element
    // list.
    PsiNamedElement type = findTypeInPackage(typeName);
    PsiElement fieldOrMethod = type != null ? findFieldOrMethodForTargetType(type.getName(), methodName) : null;
    return fieldOrMethod != null ? Arrays.asList(type, fieldOrMethod) : null;
  }

  @Nullable
  private PsiNamedElement findTypeInPackage(@NotNull String typeName) {
    Ref<PsiNamedElement> cached = myTypesResolveCache.get(typeName);
    if (cached != null) {
      return cached.get();
    }
    // The predicate accepts only type specs, so a function sharing the name does not count toward
    // uniqueness.
    PsiNamedElement type = findUniqueElement(myPackage.getName(), typeName, myPackageScope, it -> it instanceof GoTypeSpec);
    myTypesResolveCache.put(typeName, Ref.create(type));
    return type;
  }

  @Nullable
  private List<PsiElement> findQualifiedElement(@NotNull String packageName, @NotNull String elementName) {
    PsiElement element;
    // The file's own package name qualifies a name in this package, so it reuses the package
    // lookup and its cache.
    if (myPackage.getName().equals(packageName)) {
      element = findUniquePackageElement(elementName);
    }
    else {
      String qualifiedName = packageName + "." + elementName;
      Ref<PsiElement> cached = myQualifiedResolveCache.get(qualifiedName);
      if (cached != null) {
        element = cached.get();
      }
      else {
        // Outside names are searched in the GOPATH resolve scope without tests, with the current
        // package's scope removed.
        GlobalSearchScope scope = new ExceptTestsScope(goPathResolveScope(myFile)).intersectWith(notScope(myPackageScope));
        // Fields and methods are filtered out so only top-level declarations of the other package
        // can match.
        element = findUniqueElement(packageName, elementName, scope, it -> !isFieldOrMethod(it));
        myQualifiedResolveCache.put(qualifiedName, Ref.create(element));
      }
    }
    return element != null ? Arrays.asList(getDirectory(element), element) : null;
  }

  @Nullable
  private static PsiDirectory getDirectory(@NotNull PsiElement element) {
    PsiFile file = element.getContainingFile();
    // The original file is used so that an element from a copy of a file still maps to its
    // directory.
    return file != null ? file.getOriginalFile().getContainingDirectory() : null;
  }

  @Nullable
  private PsiElement findUniquePackageElement(@NotNull String name) {
    Ref<PsiElement> cached = myUniqueNameCache.get(name);
    if (cached != null) {
      return cached.get();
    }
    // Fields and methods that share the index key are excluded so they do not make a top-level
    // name ambiguous.
    PsiNamedElement result = findUniqueElement(myPackage.getName(), name, myPackageScope, it -> !isFieldOrMethod(it));
    myUniqueNameCache.put(name, Ref.create(result));
    return result;
  }

  @Nullable
  private PsiElement findFieldOrMethodForTargetType(@Nullable String targetTypeName, @NotNull String fieldOrMethodName) {
    // A missing type name returns null without touching the cache.
    if (targetTypeName == null) {
      return null;
    }

    String key = targetTypeName + "." + fieldOrMethodName;
    Ref<PsiElement> cached = myFieldOrMethodResolveCache.get(key);
    if (cached != null) {
      return cached.get();
    }

    // Going through findQualifiedElement with this package's name reuses the unique-name cache.
    // The filter then drops the directory entry, and any non-type name leaves uniqueTypeSpec null.
    List<PsiElement> elements = findQualifiedElement(myPackage.getName(), targetTypeName);
    List<PsiElement> typeSpecs = elements != null ? ContainerUtil.filter(elements, element -> element instanceof GoTypeSpec) : null;
    GoTypeSpec uniqueTypeSpec = typeSpecs != null ? (GoTypeSpec)getOnlyItem(typeSpecs) : null;

    // The result, null included, is cached under keys like "Buffer.Reset", so a later lookup skips
    // the type search.
    PsiNamedElement result = findFieldOrMethod(uniqueTypeSpec, it -> fieldOrMethodName.equals(it.getName()));
    myFieldOrMethodResolveCache.put(key, Ref.create(result));
    return result;
  }

  @Nullable
  public static String getTypeText(@NotNull PsiElement element) {
    // Interface methods and struct fields take the name of the type spec that encloses them.
    if (element instanceof GoMethodSpec || element instanceof GoFieldDeclaration || element instanceof GoFieldDefinition) {
      GoTypeSpec type = PsiTreeUtil.getStubOrPsiParentOfType(element, GoTypeSpec.class);
      return type != null ? type.getName() : null;
    }

    GoMethodDeclaration method = ObjectUtils.tryCast(element, GoMethodDeclaration.class);
    if (method == null) {
      return null;
    }

    // A stub is read when present, which gets the receiver type name without parsing the file.
    GoMethodDeclarationStub stub = method.getStub();
    if (stub != null) {
      return stub.getTypeName();
    }

    // Without a stub, the name is the identifier text of the receiver's type reference.
    GoTypeReferenceExpression reference = findReceiverTypeReference(method.getReceiverType());
    return reference != null ? reference.getIdentifier().getText() : null;
  }

  private static boolean startsWithUpperCase(@Nullable String s) {
    // Uses Character.isUpperCase, so null, an empty string and "_x" are all false.
    return s != null && !s.isEmpty() && Character.isUpperCase(s.charAt(0));
  }

  private static boolean startsWithLowerCase(@Nullable String s) {
    return s != null && !s.isEmpty() && Character.isLowerCase(s.charAt(0));
  }

  // Returns null when no element or more than one element matches the predicate.
  @Nullable
  private PsiNamedElement findUniqueElement(
    @NotNull String pkgName,
    @NotNull String symbolName,
    @NotNull GlobalSearchScope scope,
    @NotNull Predicate<PsiNamedElement> predicate
  ) {
    PsiNamedElement result = null;
    // The first letter picks the index, and elements are fetched by the key "pkg.symbol", for
    // example "bytes.Buffer".
    StubIndexKey<String, GoNamedElement> index =
      startsWithUpperCase(symbolName) ? GoAllPublicNamesIndex.ALL_PUBLIC_NAMES : GoAllPrivateNamesIndex.ALL_PRIVATE_NAMES;

    for (GoNamedElement element : StubIndex.getElements(index, pkgName + "." + symbolName, myPackage.getProject(), scope, GoNamedElement.class)) {
      if (predicate.test(element)) {
        // A second match returns null at once, so ambiguous names never resolve.
        if (result == null) {
          result = element;
        }
        else {
          return null;
        }
      }
    }

    return result;
  }

  private static boolean isFieldOrMethod(@Nullable PsiElement element) {
    return element instanceof GoMethodDeclaration || element instanceof GoMethodSpec || isFieldDefinition(element);
  }

  @Nullable
  private static String getTypeName(@Nullable PsiElement element) {
    if (element instanceof GoTypeDeclaration) {
      // A grouped declaration with several type specs has no single type name, so null is
      // returned.
      GoTypeSpec typeSpec = getOnlyItem(((GoTypeDeclaration)element).getTypeSpecList());
      return typeSpec != null ? typeSpec.getName() : null;
    }
    else if (element instanceof GoTypeSpec) {
      return ((GoTypeSpec)element).getName();
    }
    // Other elements take their type from getTypeText, which covers members and method receivers.
    return element != null ? getTypeText(element) : null;
  }

  private static boolean isResolvePrivateElements(@Nullable PsiElement commentedElement) {
    // A declaration counts as private only when none of its names are public; for example, var (a,
    // B int) counts as public.
    if (commentedElement instanceof GoTypeDeclaration) {
      return !hasPublicTypeSpecs((GoTypeDeclaration)commentedElement);
    }

    if (commentedElement instanceof GoVarOrConstDeclaration) {
      return !hasPublicDefinitions((GoVarOrConstDeclaration)commentedElement);
    }

    if (commentedElement instanceof GoVarOrConstSpec) {
      return !hasPublicDefinitions((GoVarOrConstSpec)commentedElement);
    }

    if (commentedElement instanceof GoFieldDeclaration) {
      return !hasPublicDefinitions((GoFieldDeclaration)commentedElement);
    }

    GoNamedElement namedElement = ObjectUtils.tryCast(commentedElement, GoNamedElement.class);
    return namedElement != null && !namedElement.isPublic();
  }

  private static boolean hasPublicDefinitions(@NotNull GoVarOrConstDeclaration<?> declaration) {
    // The processor returns false at the first public definition, which ends the walk, and
    // processDefinitions then returns false.
    return !processDefinitions(declaration, (GoNamedElement it) -> !it.isPublic());
  }

  private static boolean hasPublicDefinitions(@NotNull GoVarOrConstSpec<?> spec) {
    // The spec is public when at least one of its definitions is public.
    return exists(spec.getDefinitionList(), (GoVarOrConstDefinition it) -> it.isPublic());
  }

  private static boolean hasPublicDefinitions(@NotNull GoFieldDeclaration fieldDeclaration) {
    // A field declaration with several names is public when any one of them is public.
    return exists(fieldDeclaration.getFieldDefinitionList(), it -> it.isPublic());
  }

  private static boolean hasPublicTypeSpecs(@NotNull GoTypeDeclaration typeDeclaration) {
    // A type declaration, grouped or not, is public when any one of its type specs is public.
    return exists(typeDeclaration.getTypeSpecList(), it -> it.isPublic());
  }
}

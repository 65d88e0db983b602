/*
 * Defines the stub element type for whole Go files. It covers the stub version and external id, a
 * light stub builder, indexing of the package name, and parsing of file contents. createNode makes
 * GoFileElement nodes. When such a node carries a GoCharTable, doParseContents parses through
 * GoPsiBuilder, which tells the table the token type of each leaf as the leaf is created. Any
 * other node falls back to the inherited parsing.
 */
package com.selradex;

import com.selradex.stubs.GoFileStub;
import com.selradex.stubs.index.GoPackagesIndex;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ParsingDiagnostics;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.LightStubBuilder;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILightStubFileElementType;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;

public final class GoLightFileElementType extends ILightStubFileElementType<GoFileStub> {
  /**
   * The platform treats stubs built under a different stub version as stale, so this number must
   * change whenever stub contents or the builder change.
   */
  public static final int VERSION = 86;

  GoLightFileElementType() {
    super("GO_FILE", GoLanguage.INSTANCE);
  }

  @Override
  public int getStubVersion() {
    return VERSION;
  }

  @NotNull
  @Override
  public LightStubBuilder getBuilder() {
    return new GoLightStubBuilder();
  }

  @Override
  public void indexStub(@NotNull GoFileStub stub, @NotNull IndexSink sink) {
    String packageName = stub.getPackageName();
    // Stubs with a null or empty package name add nothing to GoPackagesIndex.
    if (StringUtil.isNotEmpty(packageName)) {
      sink.occurrence(GoPackagesIndex.KEY, packageName);
    }
  }

  @NotNull
  @Override
  public GoFileStub deserialize(@NotNull StubInputStream dataStream, StubElement parentStub) {
    // No bytes are read from dataStream. The stub is always built from null, whatever was stored.
    return new GoFileStub(null);
  }

  @NotNull
  @Override
  public String getExternalId() {
    // This id names the stub type in serialized stub data, so renaming it makes existing data
    // unreadable.
    return "go.FILE";
  }

  @Override
  public ASTNode createNode(CharSequence text) {
    // Nodes are created as GoFileElement so that doParseContents can find their char table.
    return new GoFileElement(text);
  }

  @Override
  protected ASTNode doParseContents(@NotNull ASTNode chameleon, @NotNull PsiElement psi) {
    // tryCast yields null when the char table is not a GoCharTable, which selects the default
    // parse.
    GoCharTable table = chameleon instanceof GoFileElement ? ObjectUtils.tryCast(((GoFileElement)chameleon).getCharTable(), GoCharTable.class) : null;
    if (table == null) {
      return super.doParseContents(chameleon, psi);
    }

    Project project = psi.getProject();
    Language parentLanguage = getLanguageForParser(psi);
    ParserDefinition parserDefinition = LanguageParserDefinitions.INSTANCE.forLanguage(parentLanguage);
    Lexer lexer = parserDefinition.createLexer(project);
    PsiBuilder builder = new GoPsiBuilder(project, parserDefinition, lexer, chameleon, chameleon.getChars(), table);
    long started = System.nanoTime();
    PsiParser parser = LanguageParserDefinitions.INSTANCE.forLanguage(parentLanguage).createParser(project);
    // parse builds a root of this element type, and its first child is the content returned for
    // the chameleon.
    ASTNode result = parser.parse(this, builder).getFirstChildNode();
    // The parse is recorded with its elapsed time in nanoseconds.
    ParsingDiagnostics.registerParse(builder, parentLanguage, System.nanoTime() - started);
    return result;
  }

  private static class GoPsiBuilder extends PsiBuilderImpl {
    private final GoCharTable myCharTable;

    private GoPsiBuilder(@NotNull Project project,
                         @NotNull ParserDefinition parserDefinition,
                         @NotNull Lexer lexer,
                         @NotNull ASTNode chameleon,
                         @NotNull CharSequence text,
                         @NotNull GoCharTable table) {
      super(project, parserDefinition, lexer, chameleon, text);
      myCharTable = table;
    }

    // The char table is told which token type the leaf being created belongs to
    @NotNull
    @Override
    protected TreeElement createLeaf(@NotNull IElementType type, int start, int end) {
      TreeElement leaf;
      try {
        myCharTable.setCurrentToken(type);
        leaf = super.createLeaf(type, start, end);
      }
      finally {
        // The reset sits in finally so that a failing createLeaf does not leave a stale token type
        // for later leaves.
        myCharTable.setCurrentToken(null);
      }
      return leaf;
    }
  }
}

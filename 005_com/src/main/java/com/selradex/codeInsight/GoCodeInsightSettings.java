/*
 * Holds Go editor and refactoring preferences as one application-level component that the platform
 * saves to editor.codeinsight.xml. The instance itself is the saved state: getState hands this
 * object to the serializer, and loadState copies a loaded copy back into it. Fields are plain bean
 * properties read and written through getters and setters. Only the raw-string indent flag is also
 * mirrored into the GoFrontbackSettings service, both on load and through its dedicated sync
 * setter.
 */
package com.selradex.codeInsight;

import com.intellij.go.frontback.GoFrontbackSettings;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.SettingsCategory;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.util.ThreeState;
import com.intellij.util.xmlb.XmlSerializerUtil;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

/**
 * Stored under the name "Go" in editor.codeinsight.xml and filed under code settings, so the
 * serializer writes the bean properties of this class into that file.
 */
@State(
  name = "Go",
  storages = @Storage(value = "editor.codeinsight.xml"),
  category = SettingsCategory.CODE
)
public final class GoCodeInsightSettings implements PersistentStateComponent<GoCodeInsightSettings> {
  /**
   * The four rename options here and the JSON paste option below are ThreeState values that start
   * as UNSURE, neither YES nor NO, until set or loaded. The boolean flags default to false unless
   * given true here.
   */
  private ThreeState myRenamePackageOnDirectoryRenaming = ThreeState.UNSURE;
  private ThreeState myRenameDirectoryOnPackageRenaming = ThreeState.UNSURE;
  private ThreeState myRenameCorrespondingTestOrProductionFile = ThreeState.UNSURE;
  private ThreeState myTagRenaming = ThreeState.UNSURE;
  private boolean myRenameSearchInCommentsForFunction;
  private boolean myRenameSearchNonCodeForFunction;
  private boolean myRenameSearchInCommentsForVariable;
  private boolean myRenameSearchNonCodeForVariable;
  private boolean myRenameSearchInCommentsForType;
  private boolean myRenameSearchNonCodeForType;
  private boolean myRenameSearchInCommentsForPackage;
  private boolean myRenameSearchNonCodeForPackage;
  private boolean mySuggestParametersNames = true;
  private boolean myShowAutoImportVariantsInAutoPopup = true;
  private boolean myIndentOnEnterInRawStrings;
  private boolean myDocumentationInParameterPopup;
  private boolean myDetectGoPackageFromClipboard = false;
  private boolean myAskConfirmationForShareInPlayground = true;
  private ThreeState myConvertJsonOnPaste = ThreeState.UNSURE;

  /**
   * Returns this instance rather than a snapshot, so whatever the fields hold when saving happens
   * is what gets written, and no separate state class has to be kept in step.
   */
  @NotNull
  @Override
  public GoCodeInsightSettings getState() {
    return this;
  }

  /**
   * Copies the deserialized values into this registered instance, so the object returned by
   * getInstance keeps its identity. It then pushes the loaded indent flag to the frontback
   * settings; the copy must come first or the sync would send the previous value.
   */
  @Override
  public void loadState(@NotNull GoCodeInsightSettings state) {
    XmlSerializerUtil.copyBean(state, this);
    syncWithFrontback();
  }

  public boolean isRenameSearchInCommentsForFunction() {
    return myRenameSearchInCommentsForFunction;
  }

  public void setRenameSearchInCommentsForFunction(boolean renameSearchInCommentsForFunction) {
    myRenameSearchInCommentsForFunction = renameSearchInCommentsForFunction;
  }

  public boolean isRenameSearchNonCodeForFunction() {
    return myRenameSearchNonCodeForFunction;
  }

  public void setRenameSearchNonCodeForFunction(boolean renameSearchNonCodeForFunction) {
    myRenameSearchNonCodeForFunction = renameSearchNonCodeForFunction;
  }

  public boolean isRenameSearchInCommentsForVariable() {
    return myRenameSearchInCommentsForVariable;
  }

  public void setRenameSearchInCommentsForVariable(boolean renameSearchInCommentsForVariable) {
    myRenameSearchInCommentsForVariable = renameSearchInCommentsForVariable;
  }

  public boolean isRenameSearchNonCodeForVariable() {
    return myRenameSearchNonCodeForVariable;
  }

  public void setRenameSearchNonCodeForVariable(boolean renameSearchNonCodeForVariable) {
    myRenameSearchNonCodeForVariable = renameSearchNonCodeForVariable;
  }

  public boolean isRenameSearchInCommentsForType() {
    return myRenameSearchInCommentsForType;
  }

  public void setRenameSearchInCommentsForType(boolean renameSearchInCommentsForType) {
    myRenameSearchInCommentsForType = renameSearchInCommentsForType;
  }

  public boolean isRenameSearchNonCodeForType() {
    return myRenameSearchNonCodeForType;
  }

  public void setRenameSearchNonCodeForType(boolean renameSearchNonCodeForType) {
    myRenameSearchNonCodeForType = renameSearchNonCodeForType;
  }

  public boolean isRenameSearchInCommentsForPackage() {
    return myRenameSearchInCommentsForPackage;
  }

  public void setRenameSearchInCommentsForPackage(boolean renameSearchInCommentsForPackage) {
    myRenameSearchInCommentsForPackage = renameSearchInCommentsForPackage;
  }

  public boolean isRenameSearchNonCodeForPackage() {
    return myRenameSearchNonCodeForPackage;
  }

  public void setRenameSearchNonCodeForPackage(boolean renameSearchNonCodeForPackage) {
    myRenameSearchNonCodeForPackage = renameSearchNonCodeForPackage;
  }

  public boolean isSuggestParametersNames() {
    return mySuggestParametersNames;
  }

  public void setSuggestParametersNames(boolean suggestParametersNames) {
    mySuggestParametersNames = suggestParametersNames;
  }

  public boolean isShowAutoImportVariantsInAutoPopup() {
    return myShowAutoImportVariantsInAutoPopup;
  }

  public void setShowAutoImportVariantsInAutoPopup(boolean showAutoImportVariantsInAutoPopup) {
    myShowAutoImportVariantsInAutoPopup = showAutoImportVariantsInAutoPopup;
  }

  /**
   * The ThreeState getters return UNSURE until a value has been set or loaded, so callers have to
   * handle that third case as well as YES and NO.
   */
  public ThreeState getRenameDirectoryOnPackageRenaming() {
    return myRenameDirectoryOnPackageRenaming;
  }

  public void setRenameDirectoryOnPackageRenaming(ThreeState renameDirectoryOnPackageRenaming) {
    myRenameDirectoryOnPackageRenaming = renameDirectoryOnPackageRenaming;
  }

  public ThreeState getRenameCorrespondingTestOrProductionFile() {
    return myRenameCorrespondingTestOrProductionFile;
  }

  public void setRenameCorrespondingTestOrProductionFile(ThreeState renameCorrespondingTestProductionFiles) {
    myRenameCorrespondingTestOrProductionFile = renameCorrespondingTestProductionFiles;
  }

  public ThreeState getRenamePackageOnDirectoryRenaming() {
    return myRenamePackageOnDirectoryRenaming;
  }

  public void setRenamePackageOnDirectoryRenaming(ThreeState renamePackageOnDirectoryRenaming) {
    myRenamePackageOnDirectoryRenaming = renamePackageOnDirectoryRenaming;
  }

  public ThreeState getTagRenaming() {
    return myTagRenaming;
  }

  public void setTagRenaming(ThreeState tagRenaming) {
    myTagRenaming = tagRenaming;
  }

  public boolean isIndentOnEnterInRawStrings() {
    return myIndentOnEnterInRawStrings;
  }

  /**
   * Changes only the local field. The GoFrontbackSettings copy keeps its old value until loadState
   * or the sync variant below runs.
   */
  @ApiStatus.Internal
  public void setIndentOnEnterInRawStrings(boolean indentOnEnterInRawStrings) {
    myIndentOnEnterInRawStrings = indentOnEnterInRawStrings;
  }

  /**
   * Use this where both sides must agree: it sets the field and then copies it to
   * GoFrontbackSettings in one call.
   */
  public void setIndentOnEnterInRawStringsAndSyncWithFrontback(boolean indentOnEnterInRawStrings) {
    setIndentOnEnterInRawStrings(indentOnEnterInRawStrings);
    syncWithFrontback();
  }

  public boolean isShowDocumentationInParameterPopup() {
    return myDocumentationInParameterPopup;
  }

  public void setShowDocumentationInParameterPopup(boolean documentationInParameter) {
    myDocumentationInParameterPopup = documentationInParameter;
  }

  public boolean isDetectGoPackageFromClipboard() {
    return myDetectGoPackageFromClipboard;
  }

  public void setDetectGoPackageFromClipboard(boolean value) {
    myDetectGoPackageFromClipboard = value;
  }

  public boolean isAskConfirmationForShareInPlayground() {
    return myAskConfirmationForShareInPlayground;
  }

  public void setAskConfirmationForShareInPlayground(boolean value) {
    myAskConfirmationForShareInPlayground = value;
  }

  public ThreeState getConvertJsonOnPaste() {
    return myConvertJsonOnPaste;
  }

  public void setConvertJsonOnPaste(ThreeState convertJsonOnPaste) {
    this.myConvertJsonOnPaste = convertJsonOnPaste;
  }

  /**
   * Looks up the application's GoFrontbackSettings service on each call and copies only the
   * raw-string indent flag into it; no other setting is mirrored.
   */
  private void syncWithFrontback() {
    GoFrontbackSettings frontbackSettings = ApplicationManager.getApplication().getService(GoFrontbackSettings.class);
    frontbackSettings.setIndentOnEnterInRawStrings(myIndentOnEnterInRawStrings);
  }

  /**
   * Application-level service lookup, so every project sees the same set of these values.
   */
  public static GoCodeInsightSettings getInstance() {
    return ApplicationManager.getApplication().getService(GoCodeInsightSettings.class);
  }
}

/*
 * Declares the plugin's icons as static constants, grouped by area into nested holder classes, and
 * creates each one by loading an SVG resource through IconManager. The two private load overloads
 * cover icons with only one resource path and icons with a separate expUI path. Both overloads
 * resolve paths with this class's class loader and pass the cache key and flags through unchanged.
 * Java initializes each nested class on its first use, and its icons call LLMIcons.load, so
 * touching any nested icon also initializes every top-level icon here.
 */
package com.intellij.llmInstaller.common;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Only a holder of constants: each field is assigned once during class initialization, and nothing
 * reassigns it afterwards.
 */
public final class LLMIcons {
  /**
   * Top-level icons pass a single path, so they go through the three-argument load overload.
   */
  @NotNull
  public static final Icon AgentsLogoNew = load("icons/expui/AgentsLogoNew.svg", 1393911456, 2);
  
  @NotNull
  public static final Icon AttachSchema = load("icons/attachSchema.svg", 1821355117, 2);
  
  @NotNull
  public static final Icon ContextHelp = load("icons/ContextHelp.svg", 1505121831, 0);
  
  @NotNull
  public static final Icon FixQueryProblems = load("icons/fixQueryProblems.svg", -1018455114, 2);
  
  @NotNull
  public static final Icon JunieIcon = load("icons/JunieIcon.svg", 1550260476, 0);
  
  @NotNull
  public static final Icon NewBadge = load("icons/NewBadge.svg", -2122653166, 2);
  
  /**
   * Passes two paths, so it uses the four-argument overload with the expUI variant listed first,
   * as in the nested Login, Previous and Rebranding groups.
   */
  @NotNull
  public static final Icon ToolWindowChat = load("icons/expui/toolWindowChat.svg", "icons/toolWindowChat.svg", -627960159, 2);
  
  @NotNull
  public static final Icon ToolWindowChat_20x20 = load("icons/toolWindowChat@20x20.svg", -277928203, 2);
  
  /**
   * Its icon is loaded only when this nested class is first initialized, not together with the
   * top-level fields.
   */
  public static final class Hub {
    @NotNull
    public static final Icon Toolbar = LLMIcons.load("icons/hub/toolbar.svg", -2145798571, 2);
  }
  
  /**
   * All six login feature icons supply both an expUI path and a regular path.
   */
  public static final class Login {
    @NotNull
    public static final Icon FeatureAnswer = LLMIcons.load("icons/expui/login/featureAnswer.svg", "icons/login/featureAnswer.svg", 2031065111, 2);
    
    @NotNull
    public static final Icon FeatureCodeBlock = LLMIcons.load("icons/expui/login/featureCodeBlock.svg", "icons/login/featureCodeBlock.svg", -1342324041, 2);
    
    @NotNull
    public static final Icon FeatureComment = LLMIcons.load("icons/expui/login/featureComment.svg", "icons/login/featureComment.svg", -1505192862, 2);
    
    @NotNull
    public static final Icon FeatureCommit = LLMIcons.load("icons/expui/login/featureCommit.svg", "icons/login/featureCommit.svg", 1934355440, 2);
    
    @NotNull
    public static final Icon FeatureContext = LLMIcons.load("icons/expui/login/featureContext.svg", "icons/login/featureContext.svg", 579054472, 2);
    
    @NotNull
    public static final Icon FeatureDocs = LLMIcons.load("icons/expui/login/featureDocs.svg", "icons/login/featureDocs.svg", -1124474810, 2);
  }
  
  /**
   * Mixes single-path and two-path icons: Ai48, AiAssistant_28x28 and AiAssistantColored have no
   * expUI variant.
   */
  public static final class Previous {
    @NotNull
    public static final Icon Ai48 = LLMIcons.load("icons/previous/ai48.svg", 202104670, 0);
    
    @NotNull
    public static final Icon AiAssistant = LLMIcons.load("icons/expui/previous/aiAssistant.svg", "icons/previous/aiAssistant.svg", -982383389, 2);
    
    @NotNull
    public static final Icon AiAssistant_28x28 = LLMIcons.load("icons/previous/aiAssistant@28x28.svg", -578047008, 0);
    
    @NotNull
    public static final Icon AiAssistantColored = LLMIcons.load("icons/previous/aiAssistantColored.svg", 1867657337, 2);
    
    @NotNull
    public static final Icon AiAssistantDisabled = LLMIcons.load("icons/expui/previous/aiAssistantDisabled.svg", "icons/previous/aiAssistantDisabled.svg", 126439778, 2);
    
    @NotNull
    public static final Icon AiAssistantToolWindow = LLMIcons.load("icons/expui/previous/aiAssistantToolWindow.svg", "icons/previous/aiAssistantToolWindow.svg", -1866148079, 2);
    
    @NotNull
    public static final Icon LogoFull = LLMIcons.load("icons/expui/previous/LogoFull.svg", "icons/previous/LogoFull.svg", 1165004219, 2);
    
    @NotNull
    public static final Icon LogoToolbar = LLMIcons.load("icons/expui/previous/LogoToolbar.svg", "icons/previous/LogoToolbar.svg", -765982380, 0);
    
    @NotNull
    public static final Icon PromoBackground = LLMIcons.load("icons/expui/previous/PromoBackground.svg", "icons/previous/PromoBackground.svg", -1108456195, 2);
    
    @NotNull
    public static final Icon ToolwindowBackground = LLMIcons.load("icons/expui/previous/ToolwindowBackground.svg", "icons/previous/ToolwindowBackground.svg", 618493253, 2);
  }
  
  /**
   * Every promo icon has a single path under icons/expui/promo, so each one uses the single-path
   * overload.
   */
  public static final class Promo {
    @NotNull
    public static final Icon AiCloudFeatures = LLMIcons.load("icons/expui/promo/aiCloudFeatures.svg", -1931882538, 2);
    
    @NotNull
    public static final Icon AiCloudModels = LLMIcons.load("icons/expui/promo/aiCloudModels.svg", -761349384, 2);
    
    @NotNull
    public static final Icon AiCloudPrivacy = LLMIcons.load("icons/expui/promo/aiCloudPrivacy.svg", -601547777, 2);
    
    @NotNull
    public static final Icon AiEnterpriseLicensed = LLMIcons.load("icons/expui/promo/aiEnterpriseLicensed.svg", 108923290, 2);
    
    @NotNull
    public static final Icon AiEnterpriseModels = LLMIcons.load("icons/expui/promo/aiEnterpriseModels.svg", 376658871, 2);
    
    @NotNull
    public static final Icon AiEnterpriseOrg = LLMIcons.load("icons/expui/promo/aiEnterpriseOrg.svg", -401599743, 2);
    
    @NotNull
    public static final Icon AiEnterprisePrivacy = LLMIcons.load("icons/expui/promo/aiEnterprisePrivacy.svg", -1960621928, 2);
    
    @NotNull
    public static final Icon AiEnterpriseZdr = LLMIcons.load("icons/expui/promo/aiEnterpriseZdr.svg", 247169842, 2);
    
    @NotNull
    public static final Icon AiLocalCompletion = LLMIcons.load("icons/expui/promo/aiLocalCompletion.svg", 354098353, 2);
    
    @NotNull
    public static final Icon AiLocalDisconnected = LLMIcons.load("icons/expui/promo/aiLocalDisconnected.svg", -1900795434, 2);
    
    @NotNull
    public static final Icon AiLocalLicensed = LLMIcons.load("icons/expui/promo/aiLocalLicensed.svg", -1827927352, 2);
    
    @NotNull
    public static final Icon AiLocalPrivacy = LLMIcons.load("icons/expui/promo/aiLocalPrivacy.svg", 1693411160, 2);
  }
  
  /**
   * Every icon in this group supplies both an expUI path and a regular path under
   * icons/rebranding.
   */
  public static final class Rebranding {
    @NotNull
    public static final Icon Logo16 = LLMIcons.load("icons/expui/rebranding/Logo16.svg", "icons/rebranding/Logo16.svg", -37329904, 2);
    
    @NotNull
    public static final Icon Logo16Colored = LLMIcons.load("icons/expui/rebranding/Logo16Colored.svg", "icons/rebranding/Logo16Colored.svg", 71821523, 2);
    
    @NotNull
    public static final Icon Logo16Disabled = LLMIcons.load("icons/expui/rebranding/Logo16Disabled.svg", "icons/rebranding/Logo16Disabled.svg", 184040645, 2);
    
    @NotNull
    public static final Icon Logo28Colored = LLMIcons.load("icons/expui/rebranding/Logo28Colored.svg", "icons/rebranding/Logo28Colored.svg", -1323874119, 0);
    
    @NotNull
    public static final Icon Logo48Colored = LLMIcons.load("icons/expui/rebranding/Logo48Colored.svg", "icons/rebranding/Logo48Colored.svg", 1186548237, 0);
    
    @NotNull
    public static final Icon LogoFull = LLMIcons.load("icons/expui/rebranding/LogoFull.svg", "icons/rebranding/LogoFull.svg", 1165004219, 2);
    
    @NotNull
    public static final Icon LogoToolbar = LLMIcons.load("icons/expui/rebranding/LogoToolbar.svg", "icons/rebranding/LogoToolbar.svg", 1434845904, 2);
    
    @NotNull
    public static final Icon LogoToolWindow = LLMIcons.load("icons/expui/rebranding/LogoToolWindow.svg", "icons/rebranding/LogoToolWindow.svg", 1111202833, 2);
    
    @NotNull
    public static final Icon PromoBackground = LLMIcons.load("icons/expui/rebranding/PromoBackground.svg", "icons/rebranding/PromoBackground.svg", -1108456195, 2);
    
    @NotNull
    public static final Icon ToolwindowBackground = LLMIcons.load("icons/expui/rebranding/ToolwindowBackground.svg", "icons/rebranding/ToolwindowBackground.svg", 618493253, 2);
  }
  
  /**
   * Loads one resource path with no expUI alternative and returns whatever IconManager produces
   * for it.
   */
  @NotNull
  private static Icon load(@NotNull String path, int cacheKey, int flags) {
    // Resolves the path against this class's class loader, so it is looked up on this plugin's
    // classpath and not on the caller's.
    return IconManager.getInstance().loadRasterizedIcon(path, LLMIcons.class.getClassLoader(), cacheKey, flags);
  }
  
  /**
   * Call sites list the expUI path first, while the IconManager call below receives the regular
   * path first and the expUI path second.
   */
  @NotNull
  private static Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
    // Swapping the two path arguments here would reverse which resource IconManager treats as the
    // expUI variant.
    return IconManager.getInstance().loadRasterizedIcon(path, expUIPath, LLMIcons.class.getClassLoader(), cacheKey, flags);
  }
}

package com.intellij.jbaccount;

import com.intellij.ide.licensing.LicenseRecord;
import com.intellij.ide.closing.ConsentRecord;
import com.intellij.ide.session.CompletedResult;
import com.intellij.ide.session.LicenseListSource;
import com.intellij.ide.session.LicensedAsset;
import com.intellij.ide.session.ResultCollector;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.messages.MessageBus;
import com.jetbrains.proxy.OAuthProviderInfo;
import com.jetbrains.codeWithMe.model.StringTable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JbaAccountSupport {
  private static int mode;
  private static final String[] strings;
  private static final String[] decodedCache;

  static {
    String[] decoded = new String[23];
    int count = 0;
    setMode(0);

    String dataString = "";
    int length = dataString.length();
    char chunkLength = '\u0006';
    int position = -1;
    int key = 19;
    boolean lastBlock = false;
    // two encoded blocks, each a sequence of length-prefixed chunks
    while (true) {
      position++;
      char[] chars = dataString.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 112;
            break;
          case 1:
            salt = 13;
            break;
          case 2:
            salt = 94;
            break;
          case 3:
            salt = 59;
            break;
          case 4:
            salt = 16;
            break;
          case 5:
            salt = 87;
            break;
          default:
            salt = 19;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ salt));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < length) {
        chunkLength = dataString.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      dataString = "";
      length = dataString.length();
      chunkLength = '\u001e';
      position = -1;
      key = 37;
      lastBlock = true;
    }
    strings = decoded;
    decodedCache = new String[23];
  }

  public static @Nullable JBAccountInfoService.JBAData fetchAccountData(@Nullable ConsentRecord consent, char arg0, int arg1, char arg2) {
    try {
      long data = ((long)arg0 << 48) | (((long)arg1 << 32) >>> 16) | (((long)arg2 << 48) >>> 48);
      long errorKey = data ^ 0x70081efd846dL;
      int high = (int)(errorKey >>> 48);
      int middle = (int)((errorKey << 16) >>> 32);
      int low = (int)((errorKey << 48) >>> 48);
      long descriptionKey = data ^ 0x7301f40bf688L;
      long userNameKey = data ^ 0x713234cafb3cL;
      if (probeMode() != 0 && consent == null) {
        return null;
      }
      Method var$GetStatus = StringTable.getMethod(9216194128248207760L, data);
      String status;
      try {
        status = (String) var$GetStatus.invoke(consent, StringTable.packNoArgs());
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      if (status == null) {
        return null;
      }

      Method var$IsError = StringTable.getMethod(9206063448198288104L, data);
      String error;
      try {
        error = (String) var$IsError.invoke(consent, StringTable.packArgs((char)high, middle, (char)low));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetErrorDescription = StringTable.getMethod(8969971639711815781L, data);
      String errorDescription;
      try {
        errorDescription = (String) var$GetErrorDescription.invoke(consent, StringTable.packArgs(descriptionKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetUserName = StringTable.getMethod(9210709994147010298L, data);
      String userName;
      try {
        userName = (String) var$GetUserName.invoke(consent, StringTable.packArgs(userNameKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      return new JBAccountInfoService.JBAData(status, error, errorDescription, userName);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static @NotNull JBAccountInfoService.LicenseListResult.LicenseList fetchLicenses(@NotNull long id, @NotNull LicenseListSource source) {
    try {
      Object result = source;
      if (id >= 0L) {
        if (getMode() == 0 && source == null) {
          Method var$Throw = StringTable.getMethod(3284286723864509470L, id);
          try {
            var$Throw.invoke(null, StringTable.packArgs(0));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        Method var$Fetch = StringTable.getMethod(3207918065911436217L, id);
        try {
          result = var$Fetch.invoke(source, StringTable.packNoArgs());
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      @SuppressWarnings("unchecked")
      List<? extends LicensedAsset> assets = (List<? extends LicensedAsset>) result;

      List<JBAccountInfoService.JbaLicense> licenses = ContainerUtil.map(
        assets,
        asset -> {
          try {
            long seed = 55731740845935L;
            Method var$LoadLicense = StringTable.getMethod(-6573415975097112251L, seed);
            try {
              return (JBAccountInfoService.JbaLicense) var$LoadLicense.invoke(null, StringTable.packArgs(seed ^ 0x5d047587a7e3L, asset));
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        }
      );
      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static @NotNull JBAccountInfoService.JbaLicense loadLicense(@NotNull long userId, @NotNull LicensedAsset asset) {
    try {
      long emailKey = userId ^ 0x6ae59fef301L;
      long firstNameKey = userId ^ 0x7bf196b45c4aL;
      long kindKey = userId ^ 0x54b78a771ea1L;
      long typeKey = userId ^ 0x3ad8ceb6168eL;
      long packKey = userId ^ 0x3e91b7bed197L;
      int packHigh = (int)(packKey >>> 48);
      int packMiddle = (int)((packKey << 16) >>> 32);
      int packLow = (int)((packKey << 48) >>> 48);
      long lastNameKey = userId ^ 0xed575db86b5L;
      int lastNameHigh = (int)(lastNameKey >>> 48);
      int lastNameMiddle = (int)((lastNameKey << 16) >>> 32);
      int lastNameLow = (int)((lastNameKey << 48) >>> 48);
      long expiryKey = userId ^ 0x23c3853ef17dL;
      int probe = probeMode();

      if (probe != 0 && asset == null) {
        Method var$Throw = StringTable.getMethod(228068145213706912L, userId);
        try {
          var$Throw.invoke(null, StringTable.packArgs(1));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Method var$GetEmail = StringTable.getMethod(205259951666191212L, userId);
      String email;
      try {
        email = (String) var$GetEmail.invoke(asset, StringTable.packArgs(emailKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetFirstName = StringTable.getMethod(90950973627149844L, userId);
      String firstName;
      try {
        firstName = (String) var$GetFirstName.invoke(asset, StringTable.packArgs(firstNameKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$ResolveLicenseKind = StringTable.getMethod(228013617802323781L, userId);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) var$ResolveLicenseKind.invoke(null, StringTable.packArgs(asset, kindKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$ResolveLicenseeType = StringTable.getMethod(228258826803934480L, userId);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) var$ResolveLicenseeType.invoke(null, StringTable.packArgs(asset, typeKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$ResolveLicensePack = StringTable.getMethod(228177110710499499L, userId);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack) var$ResolveLicensePack.invoke(null, StringTable.packArgs((char)packHigh, packMiddle, (char)packLow, asset));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetLastName = StringTable.getMethod(77461190655438292L, userId);
      String lastName;
      try {
        lastName = (String) var$GetLastName.invoke(asset, StringTable.packArgs((char)lastNameHigh, lastNameMiddle, (char)lastNameLow));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetExpiryDate = StringTable.getMethod(180333321701013395L, userId);
      Date expiryDate;
      try {
        expiryDate = (Date) var$GetExpiryDate.invoke(asset, StringTable.packArgs(expiryKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Instant expiry;
      if (probe != 0) {
        expiry = expiryDate == null ? null : expiryDate.toInstant();
      }
      else {
        expiry = expiryDate.toInstant();
      }

      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(
        email,
        firstName,
        licenseKind,
        licenseeType,
        licensePack,
        lastName,
        expiry);

      int size = probe;
      if (userId > 0L) {
        if (size != 0) {
          return license;
        }
        size = 3;
      }

      LicenseRecord.consume(new String[size]);
      return license;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @NotNull JBAccountInfoService.LicensePack resolveLicensePack(@NotNull char arg0, int arg1, char arg2, @NotNull LicensedAsset asset) {
    try {
      long seed = ((long)arg0 << 48) | (((long)arg1 << 32) >>> 16) | (((long)arg2 << 48) >>> 48);
      long allProductsKey = seed ^ 0x315fad886cc5L;
      long dotUltimateKey = seed ^ 0x550b4e844ef1L;
      long studentKey = seed ^ 0x7ec18502827cL;
      int currentMode = getMode();
      if (currentMode == 0 && asset == null) {
        Method var$Throw = StringTable.getMethod(-3261313851778055369L, seed);
        try {
          var$Throw.invoke(null, StringTable.packArgs(2));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      JBAccountInfoService.LicensePack pack;
      resolved: {
        Method var$IsAllProducts = StringTable.getMethod(-3261664304110398244L, seed);
        boolean matches;
        try {
          matches = (Boolean) var$IsAllProducts.invoke(asset, StringTable.packArgs(allProductsKey));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        if (arg1 > 0 && currentMode == 0) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
            if (arg2 <= '\0' || currentMode == 0) {
              break resolved;
            }
          }
          Method var$IsDotUltimate = StringTable.getMethod(-3261488518835749060L, seed);
          try {
            matches = (Boolean) var$IsDotUltimate.invoke(asset, StringTable.packArgs(dotUltimateKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (currentMode == 0) {
          if (matches) {
            pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
            if (arg1 <= 0 || currentMode == 0) {
              break resolved;
            }
          }
          Method var$IsStudent = StringTable.getMethod(-3261556027890108371L, seed);
          try {
            matches = (Boolean) var$IsStudent.invoke(asset, StringTable.packArgs(studentKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (matches) {
          pack = JBAccountInfoService.LicensePack.STUDENT;
          if (arg0 < '\0' || currentMode == 0) {
            break resolved;
          }
        }
        pack = JBAccountInfoService.LicensePack.NONE;
      }

      if (arg1 > 0 && pack == null) {
        Method var$Throw = StringTable.getMethod(-3261313851778055369L, seed);
        try {
          var$Throw.invoke(null, StringTable.packArgs(3));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return pack;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @NotNull JBAccountInfoService.LicenseeType resolveLicenseeType(@NotNull LicensedAsset asset, long seed) {
    try {
      long companyKey = seed ^ 0x000054b526530784L;
      long individualKey = seed ^ 0x00005052a14591aeL;
      long personalKey = seed ^ 0x00006da19b458c0dL;
      long studentKey = seed ^ 0x00007bc3a869cacfL;
      long classroomKey = seed ^ 0x0000711e8f9d5939L;
      int probe = probeMode();

      if (probe != 0 && asset == null) {
        Method var$Throw = StringTable.getMethod(1559503440193618990L, seed);
        try {
          var$Throw.invoke(null, StringTable.packArgs(4));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      JBAccountInfoService.LicenseeType type;
      resolved: {
        Method var$IsCompany = StringTable.getMethod(1561188605885574734L, seed);
        boolean matches;
        try {
          matches = (Boolean) var$IsCompany.invoke(asset, StringTable.packArgs(companyKey));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }

        if (seed > 0L && probe != 0) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.COMPANY;
            if (seed < 0L || probe != 0) {
              break resolved;
            }
          }
          Method var$IsIndividual = StringTable.getMethod(1561105028410524057L, seed);
          try {
            matches = (Boolean) var$IsIndividual.invoke(asset, StringTable.packArgs(individualKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (seed > 0L && probe != 0 && !matches) {
          Method var$IsPersonal = StringTable.getMethod(1561313792513068509L, seed);
          try {
            matches = (Boolean) var$IsPersonal.invoke(asset, StringTable.packArgs(personalKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (seed >= 0L && probe != 0) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
            if (seed < 0L || probe != 0) {
              break resolved;
            }
          }
          Method var$IsStudent = StringTable.getMethod(1561211799119199872L, seed);
          try {
            matches = (Boolean) var$IsStudent.invoke(asset, StringTable.packArgs(studentKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (probe != 0) {
          if (matches) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
            if (seed <= 0L || probe != 0) {
              break resolved;
            }
          }
          Method var$IsClassroom = StringTable.getMethod(1561458133813326596L, seed);
          try {
            matches = (Boolean) var$IsClassroom.invoke(asset, StringTable.packArgs(classroomKey));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }

        if (matches) {
          type = JBAccountInfoService.LicenseeType.CLASSROOM;
          if (seed <= 0L || probe != 0) {
            break resolved;
          }
        }
        type = JBAccountInfoService.LicenseeType.UNKNOWN;
      }

      if (seed >= 0L && type == null) {
        Method var$Throw = StringTable.getMethod(1559503440193618990L, seed);
        try {
          var$Throw.invoke(null, StringTable.packArgs(5));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return type;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @NotNull JBAccountInfoService.LicenseKind resolveLicenseKind(@NotNull LicensedAsset licensedAsset, long flags) {
    try {
      long statusKey = flags ^ 0x000014b1d0903122L;
      int high = (int)(statusKey >>> 48);
      int middle = (int)((statusKey << 16) >>> 32);
      int low = (int)((statusKey << 48) >>> 48);
      long collectKey = flags ^ 0x00001172284b130dL;
      int currentMode = getMode();

      if (currentMode == 0 && licensedAsset == null) {
        Method var$Throw = StringTable.getMethod(2128819930001083393L, flags);
        try {
          var$Throw.invoke(null, StringTable.packArgs(6));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      String str;
      if (currentMode != 0 || licensedAsset instanceof CompletedResult) {
        CompletedResult result = (CompletedResult) licensedAsset;
        Method var$GetCodeStatus = StringTable.getMethod(2258322967714313358L, flags);
        Object codeStatus;
        try {
          codeStatus = var$GetCodeStatus.invoke(result, StringTable.packArgs((char)high, middle, (char)low));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Method var$Collect = StringTable.getMethod(2258411408179044714L, flags);
        Object collected;
        try {
          collected = var$Collect.invoke(codeStatus, StringTable.packArgs(collectKey, new ResultCollector()));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        str = String.valueOf(collected);
      }
      else {
        str = "";
      }

      boolean matched = str.startsWith(decodeString(244576620 - (char) -2246, 244445550 + (char) -13796, (int)flags));

      if (flags >= 0L && currentMode == 0) {
        if (matched) {
          JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.TRIAL;
          if (kind == null) {
            Method var$Throw = StringTable.getMethod(2128819930001083393L, flags);
            try {
              var$Throw.invoke(null, StringTable.packArgs(7));
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          return kind;
        }
        matched = str.startsWith(decodeString(244576620 - (char) -2247, -244445550 + -(char) -1095, (int)flags));
      }

      if (matched) {
        JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.FREE;
        if (kind == null) {
          Method var$Throw = StringTable.getMethod(2128819930001083393L, flags);
          try {
            var$Throw.invoke(null, StringTable.packArgs(8));
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return kind;
      }

      JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.STANDARD;
      if (flags >= 0L && kind == null) {
        Method var$Throw = StringTable.getMethod(2128819930001083393L, flags);
        try {
          var$Throw.invoke(null, StringTable.packArgs(9));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return kind;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static @NotNull JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long seed) throws IOException {
    try {
      long serviceUrlKey = seed ^ 0x51391c8da16fL;
      long authorizationKey = seed ^ 0x44b225b59c19L;
      long tokenKey = seed ^ 0x724ca359a3dL;
      long configKey = seed ^ 0x72eeb3447d34L;
      long providersKey = seed ^ 0x3a8e2e14235cL;

      Method var$GetServiceUrl = StringTable.getMethod(8570252118050448598L, seed);
      String jbaServiceUrl;
      try {
        jbaServiceUrl = (String) var$GetServiceUrl.invoke(null, StringTable.packArgs(serviceUrlKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetAuthorizationEndpoint = StringTable.getMethod(8584637929697603913L, seed);
      String authorizationEndpoint;
      try {
        authorizationEndpoint = (String) var$GetAuthorizationEndpoint.invoke(null, StringTable.packArgs(authorizationKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetTokenEndpoint = StringTable.getMethod(8562242922988016224L, seed);
      String tokenEndpoint;
      try {
        tokenEndpoint = (String) var$GetTokenEndpoint.invoke(null, StringTable.packArgs(tokenKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetConfigService = StringTable.getMethod(8636182884010758133L, seed);
      Object configService;
      try {
        configService = var$GetConfigService.invoke(null, StringTable.packArgs(configKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetProviders = StringTable.getMethod(8525664044554959499L, seed);
      List<?> rawProviders;
      try {
        rawProviders = (List<?>) var$GetProviders.invoke(configService, StringTable.packArgs(providersKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      @SuppressWarnings("unchecked")
      List<JBAccountInfoService.JbaOAuthProvider> providers = ContainerUtil.map(
        (List<? extends OAuthProviderInfo>) rawProviders,
        JbaAccountSupport::toOAuthProvider
      );

      return new JBAccountInfoService.JbaServiceConfiguration(jbaServiceUrl, authorizationEndpoint, tokenEndpoint, providers);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @NotNull JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull OAuthProviderInfo info) {
    try {
      long seed = 131757534950502L;
      long providerIdKey = seed ^ 0x1b0ffe5f24edL;
      long titleKey = seed ^ 0x53e8a83048edL;
      long descriptionKey = seed ^ 0x508ab15907aaL;
      long iconUrlKey = seed ^ 0x67876a619854L;

      if (getMode() == 0 && info == null) {
        Method var$Throw = StringTable.getMethod(4017310529210066506L, seed);
        try {
          var$Throw.invoke(null, StringTable.packArgs(10));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      Method var$GetProviderId = StringTable.getMethod(3993430370546850097L, seed);
      String providerId;
      try {
        providerId = (String) var$GetProviderId.invoke(info, StringTable.packArgs(providerIdKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetTitle = StringTable.getMethod(4034996110067337082L, seed);
      String title;
      try {
        title = (String) var$GetTitle.invoke(info, StringTable.packArgs(titleKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetDescription = StringTable.getMethod(4035136527828962349L, seed);
      String description;
      try {
        description = (String) var$GetDescription.invoke(info, StringTable.packArgs(descriptionKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Method var$GetIconUrl = StringTable.getMethod(4035159187672509742L, seed);
      String iconUrl;
      try {
        iconUrl = (String) var$GetIconUrl.invoke(info, StringTable.packArgs(iconUrlKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      return new JBAccountInfoService.JbaOAuthProvider(providerId, title, description, iconUrl);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static @Nullable String readStringValue(long flags) {
    try {
      long key = flags ^ 0x1bef5e5ccfe6L;
      try {
        Method var$ReadValue = StringTable.getMethod(-1377968389347023543L, flags);
        try {
          return (String) var$ReadValue.invoke(null, StringTable.packArgs(key));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      catch (IOException ignore) {
        return null;
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void notifyAuthStateChanged(@Nullable char arg0, int arg1, char arg2, @Nullable JBAccountInfoService.JBAData data) {
    try {
      long flags = ((long)arg0 << 48) | (((long)arg1 << 32) >>> 16) | (((long)arg2 << 48) >>> 48);
      int probe = probeMode();
      Application app = ApplicationManager.getApplication();
      Object listener = app;
      if (probe != 0) {
        if (app == null) {
          return;
        }
        Method var$GetMessageBus = StringTable.getMethod(3221422596396704830L, flags);
        MessageBus messageBus;
        try {
          messageBus = (MessageBus) var$GetMessageBus.invoke(app, StringTable.packNoArgs());
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        listener = messageBus.syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
      }
      ((JBAccountInfoService.AuthStateListener)listener)
        .authStateChanged(data);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static @NotNull LicenseRecord loadRecord(char arg0, int arg1, char arg2) {
    try {
      long flags = ((long)arg0 << 48) | (((long)arg1 << 32) >>> 16) | (((long)arg2 << 48) >>> 48);
      long presenceKey = flags ^ 0x000027acf6847bebL;
      int high = (int)(presenceKey >>> 48);
      int middle = (int)((presenceKey << 16) >>> 32);
      int low = (int)((presenceKey << 48) >>> 48);
      long recordKey = flags ^ 0x00003a2b1c8b967fL;

      Method var$IsPresent = StringTable.getMethod(-8401141708692431917L, flags);
      boolean present;
      try {
        present = (Boolean) var$IsPresent.invoke(null, StringTable.packArgs((char)high, middle, (char)low));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (!present) {
        throw new IllegalStateException(decodeString(-492298920 + -(char) -20818, -492429990 - -(char) -1934, (int)flags));
      }

      Method var$LoadRecord = StringTable.getMethod(-8375657157989551568L, flags);
      LicenseRecord record;
      try {
        record = (LicenseRecord) var$LoadRecord.invoke(null, StringTable.packArgs(recordKey));
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (arg1 > 0 && record == null) {
        Method var$Throw = StringTable.getMethod(-8569932991943862117L, flags);
        try {
          var$Throw.invoke(null, StringTable.packArgs(11));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return record;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static void checkIdentifier(@NotNull char arg0, @NotNull String s, int arg1, char arg2) {
    try {
      long flags = ((long)arg0 << 48) | (((long)arg1 << 32) >>> 16) | (((long)arg2 << 48) >>> 48);
      int probe = probeMode();
      if (probe != 0 && s == null) {
        Method var$Throw = StringTable.getMethod(1915723392347376412L, flags);
        try {
          var$Throw.invoke(null, StringTable.packArgs(12));
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      char[] chars = s.toCharArray();
      int index = 0;
      while (index < chars.length) {
        char c = chars[index];
        if (arg2 > '\0' && probe != 0) {
          if (c != '_' && !Character.isLetterOrDigit(c)) {
            throw new IllegalArgumentException(decodeString(137099220 + 1368, -137099220 - -20632, (int)flags) + s);
          }
          index++;
        }
        if (probe == 0) {
          break;
        }
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static void throwFormattedError(int arg0) {
    long flags = 62242719506667L;
    int currentMode = getMode();
    String message = switch (arg0) {
      case 3, 5, 7, 8, 9, 11 -> decodeString(-53476560 - -16833, 53476560 - 8904, (int)flags);
      default -> decodeString(-53476560 - -16832, -53476560 - -26101, (int)flags);
    };

    int marker = currentMode == 0 ? (switch (arg0) {
      case 3, 5, 7, 8, 9, 11 -> 2;
      default -> 3;
    }) : arg0;

    Object[] content = new Object[marker];
    if (currentMode == 0) {
      switch (arg0) {
        case 1:
        case 2:
        case 4:
        case 6:
          content[0] = decodeString(-53476560 - -16835, -53476560 - -9230, (int)flags);
          break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          content[0] = decodeString(-53476560 - -16844, -53476560 - -2799, (int)flags);
          break;
        case 10:
          content[0] = decodeString(-53476560 - -16845, 53476560 - 10481, (int)flags);
          break;
        case 12:
          content[0] = decodeString(-53476560 - -16846, -53476560 - -28488, (int)flags);
          break;
        default:
          content[0] = decodeString(-53476560 - -16834, 53476560 - 22456, (int)flags);
          break;
      }
    }

    // outside mode 0 each case falls through to the following ones
    switch (arg0) {
      default:
        content[1] = decodeString(-53476560 - -16847, -53476560 - -17635, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 3:
        content[1] = decodeString(-53476560 - -16840, 53476560 - 21671, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 5:
        content[1] = decodeString(-53476560 - -16841, 53476560 - 26061, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 7:
      case 8:
      case 9:
        content[1] = decodeString(-53476560 - -16842, -53476560 - -5595, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 11:
        content[1] = decodeString(-53476560 - -16843, -53476560 - -1082, (int)flags);
    }

    switch (arg0) {
      default:
        content[2] = decodeString(-53476560 - -16820, -53476560 - -20993, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 1:
        content[2] = decodeString(-53476560 - -16821, 53476560 - 24387, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 2:
        content[2] = decodeString(-53476560 - -16822, -53476560 - -729, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (currentMode == 0) {
          break;
        }
      case 4:
        content[2] = decodeString(-53476560 - -16823, 53476560 - 13136, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 6:
        content[2] = decodeString(-53476560 - -16816, -53476560 - -14006, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 10:
        content[2] = decodeString(-53476560 - -16817, 53476560 - 20865, (int)flags);
        if (currentMode == 0) {
          break;
        }
      case 12:
        content[2] = decodeString(-53476560 - -16818, -53476560 - -25959, (int)flags);
    }

    message = String.format(message, content);

    String desc = message;

    RuntimeException ex = switch (arg0) {
      case 3, 5, 7, 8, 9, 11 -> new IllegalStateException(desc);
      default -> new IllegalArgumentException(desc);
    };

    throw ex;
  }

  public static void setMode(int mode) {
    JbaAccountSupport.mode = mode;
  }

  public static int getMode() {
    return mode;
  }

  public static int probeMode() {
    int currentMode = getMode();
    return switch (currentMode) {
      case 0 -> 60;
      default -> 0;
    };
  }

  private static IllegalStateException unwrapState(IllegalStateException ex) {
    return ex;
  }

  private static String decodeString(int entryIdx, int shiftX, int shiftY) {
    int index = (entryIdx ^ shiftY ^ 0xffffe41f) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int initialValue;
      switch ((chars[0] & 255)) {
        case 0: initialValue = 47; break;
        case 1: initialValue = 15; break;
        case 2: initialValue = 150; break;
        case 3: initialValue = 148; break;
        case 4: initialValue = 182; break;
        case 5: initialValue = 126; break;
        case 6: initialValue = 55; break;
        case 7: initialValue = 158; break;
        case 8: initialValue = 210; break;
        case 9: initialValue = 141; break;
        case 10: initialValue = 101; break;
        case 11: initialValue = 173; break;
        case 12: initialValue = 206; break;
        case 13: initialValue = 235; break;
        case 14: initialValue = 154; break;
        case 15: initialValue = 17; break;
        case 16: initialValue = 10; break;
        case 17: initialValue = 129; break;
        case 18: initialValue = 146; break;
        case 19: initialValue = 219; break;
        case 20: initialValue = 147; break;
        case 21: initialValue = 80; break;
        case 22: initialValue = 180; break;
        case 23: initialValue = 24; break;
        case 24: initialValue = 186; break;
        case 25: initialValue = 237; break;
        case 26: initialValue = 167; break;
        case 27: initialValue = 57; break;
        case 28: initialValue = 119; break;
        case 29: initialValue = 218; break;
        case 30: initialValue = 32; break;
        case 31: initialValue = 112; break;
        case 32: initialValue = 88; break;
        case 33: initialValue = 254; break;
        case 34: initialValue = 70; break;
        case 35: initialValue = 12; break;
        case 36: initialValue = 124; break;
        case 37: initialValue = 195; break;
        case 38: initialValue = 174; break;
        case 39: initialValue = 192; break;
        case 40: initialValue = 14; break;
        case 41: initialValue = 178; break;
        case 42: initialValue = 175; break;
        case 43: initialValue = 103; break;
        case 44: initialValue = 87; break;
        case 45: initialValue = 121; break;
        case 46: initialValue = 49; break;
        case 47: initialValue = 45; break;
        case 48: initialValue = 132; break;
        case 49: initialValue = 181; break;
        case 50: initialValue = 204; break;
        case 51: initialValue = 11; break;
        case 52: initialValue = 244; break;
        case 53: initialValue = 13; break;
        case 54: initialValue = 239; break;
        case 55: initialValue = 18; break;
        case 56: initialValue = 35; break;
        case 57: initialValue = 85; break;
        case 58: initialValue = 170; break;
        case 59: initialValue = 5; break;
        case 60: initialValue = 213; break;
        case 61: initialValue = 90; break;
        case 62: initialValue = 134; break;
        case 63: initialValue = 123; break;
        case 64: initialValue = 246; break;
        case 65: initialValue = 108; break;
        case 66: initialValue = 202; break;
        case 67: initialValue = 156; break;
        case 68: initialValue = 94; break;
        case 69: initialValue = 234; break;
        case 70: initialValue = 8; break;
        case 71: initialValue = 67; break;
        case 72: initialValue = 23; break;
        case 73: initialValue = 189; break;
        case 74: initialValue = 127; break;
        case 75: initialValue = 217; break;
        case 76: initialValue = 220; break;
        case 77: initialValue = 209; break;
        case 78: initialValue = 92; break;
        case 79: initialValue = 137; break;
        case 80: initialValue = 77; break;
        case 81: initialValue = 117; break;
        case 82: initialValue = 190; break;
        case 83: initialValue = 125; break;
        case 84: initialValue = 66; break;
        case 85: initialValue = 136; break;
        case 86: initialValue = 201; break;
        case 87: initialValue = 172; break;
        case 88: initialValue = 168; break;
        case 89: initialValue = 191; break;
        case 90: initialValue = 225; break;
        case 91: initialValue = 227; break;
        case 92: initialValue = 142; break;
        case 93: initialValue = 63; break;
        case 94: initialValue = 187; break;
        case 95: initialValue = 232; break;
        case 96: initialValue = 160; break;
        case 97: initialValue = 130; break;
        case 98: initialValue = 54; break;
        case 99: initialValue = 165; break;
        case 100: initialValue = 247; break;
        case 101: initialValue = 222; break;
        case 102: initialValue = 157; break;
        case 103: initialValue = 111; break;
        case 104: initialValue = 215; break;
        case 105: initialValue = 9; break;
        case 106: initialValue = 230; break;
        case 107: initialValue = 96; break;
        case 108: initialValue = 84; break;
        case 109: initialValue = 200; break;
        case 110: initialValue = 42; break;
        case 111: initialValue = 93; break;
        case 112: initialValue = 149; break;
        case 113: initialValue = 19; break;
        case 114: initialValue = 248; break;
        case 115: initialValue = 185; break;
        case 116: initialValue = 194; break;
        case 117: initialValue = 128; break;
        case 118: initialValue = 151; break;
        case 119: initialValue = 106; break;
        case 120: initialValue = 197; break;
        case 121: initialValue = 89; break;
        case 122: initialValue = 120; break;
        case 123: initialValue = 196; break;
        case 124: initialValue = 243; break;
        case 125: initialValue = 29; break;
        case 126: initialValue = 208; break;
        case 127: initialValue = 145; break;
        case 128: initialValue = 253; break;
        case 129: initialValue = 25; break;
        case 130: initialValue = 16; break;
        case 131: initialValue = 37; break;
        case 132: initialValue = 177; break;
        case 133: initialValue = 211; break;
        case 134: initialValue = 48; break;
        case 135: initialValue = 155; break;
        case 136: initialValue = 38; break;
        case 137: initialValue = 135; break;
        case 138: initialValue = 58; break;
        case 139: initialValue = 252; break;
        case 140: initialValue = 78; break;
        case 141: initialValue = 188; break;
        case 142: initialValue = 36; break;
        case 143: initialValue = 162; break;
        case 144: initialValue = 7; break;
        case 145: initialValue = 3; break;
        case 146: initialValue = 152; break;
        case 147: initialValue = 26; break;
        case 148: initialValue = 224; break;
        case 149: initialValue = 59; break;
        case 150: initialValue = 241; break;
        case 151: initialValue = 139; break;
        case 152: initialValue = 0; break;
        case 153: initialValue = 61; break;
        case 154: initialValue = 65; break;
        case 155: initialValue = 159; break;
        case 156: initialValue = 223; break;
        case 157: initialValue = 140; break;
        case 158: initialValue = 83; break;
        case 159: initialValue = 249; break;
        case 160: initialValue = 95; break;
        case 161: initialValue = 240; break;
        case 162: initialValue = 6; break;
        case 163: initialValue = 1; break;
        case 164: initialValue = 251; break;
        case 165: initialValue = 143; break;
        case 166: initialValue = 163; break;
        case 167: initialValue = 114; break;
        case 168: initialValue = 21; break;
        case 169: initialValue = 169; break;
        case 170: initialValue = 75; break;
        case 171: initialValue = 131; break;
        case 172: initialValue = 46; break;
        case 173: initialValue = 30; break;
        case 174: initialValue = 207; break;
        case 175: initialValue = 116; break;
        case 176: initialValue = 226; break;
        case 177: initialValue = 43; break;
        case 178: initialValue = 2; break;
        case 179: initialValue = 229; break;
        case 180: initialValue = 104; break;
        case 181: initialValue = 33; break;
        case 182: initialValue = 81; break;
        case 183: initialValue = 4; break;
        case 184: initialValue = 91; break;
        case 185: initialValue = 228; break;
        case 186: initialValue = 56; break;
        case 187: initialValue = 60; break;
        case 188: initialValue = 199; break;
        case 189: initialValue = 71; break;
        case 190: initialValue = 212; break;
        case 191: initialValue = 236; break;
        case 192: initialValue = 98; break;
        case 193: initialValue = 238; break;
        case 194: initialValue = 40; break;
        case 195: initialValue = 166; break;
        case 196: initialValue = 250; break;
        case 197: initialValue = 27; break;
        case 198: initialValue = 176; break;
        case 199: initialValue = 203; break;
        case 200: initialValue = 51; break;
        case 201: initialValue = 198; break;
        case 202: initialValue = 164; break;
        case 203: initialValue = 233; break;
        case 204: initialValue = 82; break;
        case 205: initialValue = 161; break;
        case 206: initialValue = 20; break;
        case 207: initialValue = 68; break;
        case 208: initialValue = 138; break;
        case 209: initialValue = 62; break;
        case 210: initialValue = 41; break;
        case 211: initialValue = 79; break;
        case 212: initialValue = 110; break;
        case 213: initialValue = 28; break;
        case 214: initialValue = 53; break;
        case 215: initialValue = 74; break;
        case 216: initialValue = 183; break;
        case 217: initialValue = 122; break;
        case 218: initialValue = 76; break;
        case 219: initialValue = 72; break;
        case 220: initialValue = 31; break;
        case 221: initialValue = 97; break;
        case 222: initialValue = 39; break;
        case 223: initialValue = 216; break;
        case 224: initialValue = 255; break;
        case 225: initialValue = 22; break;
        case 226: initialValue = 107; break;
        case 227: initialValue = 205; break;
        case 228: initialValue = 34; break;
        case 229: initialValue = 221; break;
        case 230: initialValue = 44; break;
        case 231: initialValue = 153; break;
        case 232: initialValue = 115; break;
        case 233: initialValue = 100; break;
        case 234: initialValue = 231; break;
        case 235: initialValue = 102; break;
        case 236: initialValue = 179; break;
        case 237: initialValue = 214; break;
        case 238: initialValue = 144; break;
        case 239: initialValue = 113; break;
        case 240: initialValue = 245; break;
        case 241: initialValue = 64; break;
        case 242: initialValue = 99; break;
        case 243: initialValue = 69; break;
        case 244: initialValue = 86; break;
        case 245: initialValue = 105; break;
        case 246: initialValue = 52; break;
        case 247: initialValue = 193; break;
        case 248: initialValue = 184; break;
        case 249: initialValue = 118; break;
        case 250: initialValue = 50; break;
        case 251: initialValue = 242; break;
        case 252: initialValue = 133; break;
        case 253: initialValue = 171; break;
        case 254: initialValue = 73; break;
        default: initialValue = 109; break;
      }
      int mixed = shiftX ^ shiftY;
      int evenKey = (mixed & 255) - initialValue;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - initialValue;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // two rolling keys, one for even and one for odd positions
      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      decodedCache[index] = (new String(chars)).intern();
    }

    return decodedCache[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}

package com.intellij.ide.dialogs;

import com.intellij.openapi.util.text.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.Nullable;

/**
 * Instances of this class are able to validate given urls, i.e. check whether them look to be valid or it's obvious that they are invalid.
 */
public class UrlValidator {

  /**
   * Checks whether given URL is valid.
   * <p>
   * Returns {@code false} if given string is {@code null}/empty, it's not possible to build a valid {@link URL} from it, or its
   * protocol or host is empty. Returns {@code true} otherwise.
   *
   * @param url  URL string to validate
   * @return     {@code true} if given URL is valid; {@code false} otherwise
   */
  public boolean isValidUrl(@Nullable String url, long collectionId) {
    // The try covers only the URL constructor. The empty check comes first, so null never reaches
    // it.
    try {
      if (StringUtil.isEmpty(url)) {
        return false;
      }
      URL validUrl = new URL(url);
      boolean protocolNotSet = StringUtil.isEmpty(validUrl.getProtocol());
      // Strings that parse but lack a host, such as "file:/tmp", count as invalid. collectionId
      // has no effect on the result.
      return !protocolNotSet && !StringUtil.isEmpty(validUrl.getHost());
    }
    catch (MalformedURLException ignored) {
      return false;
    }
  }
}

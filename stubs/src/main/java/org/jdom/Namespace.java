package org.jdom;

/** Host stand-in: an XML namespace of the host's XML tree. */
public final class Namespace {
  public static final Namespace NO_NAMESPACE = new Namespace("", "");
  private final String prefix;
  private final String uri;

  private Namespace(String prefix, String uri) {
    this.prefix = prefix;
    this.uri = uri;
  }

  public static Namespace getNamespace(String prefix, String uri) {
    return new Namespace(prefix, uri);
  }

  public static Namespace getNamespace(String uri) {
    return new Namespace("", uri);
  }

  public String getPrefix() {
    return prefix;
  }

  public String getURI() {
    return uri;
  }
}

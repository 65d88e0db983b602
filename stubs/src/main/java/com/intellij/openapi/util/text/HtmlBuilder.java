package com.intellij.openapi.util.text;

/** Host stand-in: builds an HTML text from chunks. */
public final class HtmlBuilder {
  private final StringBuilder text = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    chunk.appendTo(text);
    return this;
  }

  public HtmlBuilder append(String plain) {
    return append(HtmlChunk.text(plain));
  }

  public HtmlBuilder appendRaw(String html) {
    text.append(html);
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(text.toString()));
  }

  public HtmlChunk.Element wrapWithHtmlBody() {
    return HtmlChunk.tag("html").child(HtmlChunk.tag("body").child(HtmlChunk.raw(text.toString())));
  }

  @Override
  public String toString() {
    return text.toString();
  }
}

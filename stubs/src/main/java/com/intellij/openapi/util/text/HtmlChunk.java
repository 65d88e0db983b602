package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

/** Host stand-in: a piece of HTML. */
public abstract class HtmlChunk {
  public abstract void appendTo(StringBuilder builder);

  public static HtmlChunk text(String text) {
    return new HtmlChunk() {
      @Override public void appendTo(StringBuilder b) { b.append(StringUtil.escapeXmlEntities(text)); }
    };
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override public void appendTo(StringBuilder b) { b.append(html); }
    };
  }

  public static HtmlChunk nbsp(int count) {
    return raw("&nbsp;".repeat(count));
  }

  public static Element div() {
    return new Element("div");
  }

  /** A div with the given style attribute. */
  public static Element div(String style) {
    Element div = new Element("div");
    div.style = style;
    return div;
  }

  public static Element tag(String name) {
    return new Element(name);
  }

  public static Element body() {
    return new Element("body");
  }

  public static Element html() {
    return new Element("html");
  }

  /** This chunk inside the given element. */
  public Element wrapWith(Element element) {
    return element.child(this);
  }

  public Element bold() {
    return new Element("b").child(this);
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    appendTo(b);
    return b.toString();
  }

  public static final class Element extends HtmlChunk {
    private final String tag;
    private final List<HtmlChunk> children = new ArrayList<>();
    private String style;

    private Element(String tag) {
      this.tag = tag;
    }

    public Element child(HtmlChunk chunk) {
      children.add(chunk);
      return this;
    }

    public Element children(HtmlChunk... chunks) {
      children.addAll(List.of(chunks));
      return this;
    }

    public Element addText(String text) {
      return child(text(text));
    }

    public Element addRaw(String html) {
      return child(raw(html));
    }

    @Override
    public void appendTo(StringBuilder b) {
      b.append('<').append(tag);
      if (style != null) b.append(" style=\"").append(style).append('"');
      b.append('>');
      for (HtmlChunk c : children) c.appendTo(b);
      b.append("</").append(tag).append('>');
    }
  }
}

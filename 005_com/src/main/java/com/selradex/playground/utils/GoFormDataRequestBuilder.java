package com.selradex.playground.utils;

import org.jetbrains.annotations.NotNull;

/**
 * The body of a multipart/form-data request: each parameter a part named after it, between the boundary lines; the
 * request's content type must name the same boundary.
 */
public final class GoFormDataRequestBuilder {
  private final String myBoundary;
  private final StringBuilder myBody = new StringBuilder();

  public GoFormDataRequestBuilder(@NotNull String boundary) {
    myBoundary = boundary;
  }

  public @NotNull GoFormDataRequestBuilder addParameter(@NotNull String name, @NotNull String value) {
    myBody.append("--").append(myBoundary).append("\r\n")
      .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
      .append(value).append("\r\n");
    return this;
  }

  @Override
  public String toString() {
    return myBody + "--" + myBoundary + "--\r\n";
  }
}

package com.jetbrains.ls.responses;

/** Stand-in: the licence server protocol's response: a result code and the server's message. */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}

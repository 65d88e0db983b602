package com.intellij.util.proxy;

import java.net.InetAddress;
import java.net.PasswordAuthentication;

/** Host stand-in: an authenticator that is asked for one request, without being installed as the JVM's default. */
public abstract class NonStaticAuthenticator {
  private InetAddress requestingSite;
  private int requestingPort;
  private String requestingPrompt;

  public abstract PasswordAuthentication getPasswordAuthentication();

  /** Answers one request for credentials. */
  public PasswordAuthentication authenticate(InetAddress site, int port, String prompt) {
    requestingSite = site;
    requestingPort = port;
    requestingPrompt = prompt;
    return getPasswordAuthentication();
  }

  protected InetAddress getRequestingSite() {
    return requestingSite;
  }

  protected int getRequestingPort() {
    return requestingPort;
  }

  protected String getRequestingPrompt() {
    return requestingPrompt;
  }
}

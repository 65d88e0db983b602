package com.intellij.jbaccount;

public class JbaOAuthProvider {
}

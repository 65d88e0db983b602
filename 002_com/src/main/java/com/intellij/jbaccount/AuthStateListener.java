package com.intellij.jbaccount;

public class AuthStateListener {
}

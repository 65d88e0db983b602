package com.intellij.ide.consent;

/** Where the licence notices keep the user's consents. */
public class ConsentStore {
}

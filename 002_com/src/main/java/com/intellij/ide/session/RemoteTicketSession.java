package com.intellij.ide.session;

public class RemoteTicketSession implements Handle {
}

package com.intellij.ide.ui;

import com.intellij.util.messages.Topic;

import java.util.EventListener;

/** Host stand-in: told when the look and feel changes. */
public interface LafManagerListener extends EventListener {
  Topic<LafManagerListener> TOPIC = new Topic<>("LafManagerListener", LafManagerListener.class);

  void lookAndFeelChanged(Object source);
}

package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.util.messages.Topic;

/** Host stand-in: hears each action the host performs, just before it runs. */
public interface AnActionListener {
  Topic<AnActionListener> TOPIC = new Topic<>("action listener", AnActionListener.class);

  default void beforeActionPerformed(AnAction action, AnActionEvent event) {}
}

package com.intellij.openapi.actionSystem.remoting

/** Host stand-in: where an action runs in a split (frontend and backend) setup. */
interface ActionRemoteBehaviorSpecification {
  /** The action runs on the frontend. */
  interface Frontend : ActionRemoteBehaviorSpecification
}

// Host stand-in: annotations of workspace model entities.
package com.intellij.platform.workspace.storage.annotations

/** The property refers to the entity's parent: removing the parent removes the entity. */
@Target(AnnotationTarget.PROPERTY)
annotation class Parent

@Target(AnnotationTarget.PROPERTY)
annotation class Default

@Target(AnnotationTarget.PROPERTY)
annotation class Abstract

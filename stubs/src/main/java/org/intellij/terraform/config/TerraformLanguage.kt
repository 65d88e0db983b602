// Host stand-in: the Terraform plug-in's language (the instance only; the HCL parser is not rebuilt).
package org.intellij.terraform.config

import com.intellij.lang.Language

object TerraformLanguage : Language("Terraform")

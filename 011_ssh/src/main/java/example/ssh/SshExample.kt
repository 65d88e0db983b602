// An example of the 011 SSH library, not a part of it: connects through SshConnectionService to HOST as USER on PORT,
// runs COMMAND there and prints its output and exit code. The connection takes the user's OpenSSH configuration
// (~/.ssh/config, else OpenSSH's defaults): the keys, and the known_hosts check StrictHostKeyChecking asks for.
//   mvn -q compile exec:java -Dexec.mainClass=example.ssh.SshExampleKt -Dexec.args="HOST USER PORT COMMAND [ARG]..."
package example.ssh

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.ssh.SessionConfig
import com.intellij.ssh.SshConnectionService
import com.intellij.ssh.config.SshConnectionConfigService
import com.intellij.ssh.interaction.ConstantPasswordProvider
import host.Host
import kotlin.system.exitProcess

fun main(args: Array<String>) {
  val (host, user, port) = args
  Host.application
  val config = SshConnectionConfigService.getInstance().get(host, true, listOf("User=$user", "Port=$port"))
  val channel = SshConnectionService.getInstance().exec(SessionConfig(host, config, ConstantPasswordProvider()), GeneralCommandLine(args.drop(3)), false)
  print(channel.inputStream.readAllBytes().decodeToString())
  val exitCode = channel.waitFor() ?: -1
  println("exit code $exitCode")
  channel.close()
  Host.shutdown()
  exitProcess(exitCode)
}

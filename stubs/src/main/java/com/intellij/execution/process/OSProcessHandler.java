package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;
import com.intellij.util.io.BaseOutputReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

/**
 * Host stand-in: runs a process: after startNotify, two threads read its standard output and error line by line
 * and pass the text to the listeners; when both streams end and the process exits, the listeners hear of it.
 */
public class OSProcessHandler extends BaseProcessHandler<Process> {
  private boolean destroyRecursively = true;

  public OSProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    this(commandLine.createProcess(), commandLine.getCommandLineString(), commandLine.getCharset());
  }

  public OSProcessHandler(Process process, String commandLine) {
    this(process, commandLine, null);
  }

  public OSProcessHandler(Process process, String commandLine, Charset charset) {
    super(process, commandLine, charset);
  }

  protected BaseOutputReader.Options readerOptions() {
    return BaseOutputReader.Options.BLOCKING;
  }

  public void setShouldDestroyProcessRecursively(boolean destroyRecursively) {
    this.destroyRecursively = destroyRecursively;
  }

  @Override
  public void startNotify() {
    if (isStartNotified()) return;
    super.startNotify();
    CountDownLatch streams = new CountDownLatch(2);
    read(myProcess.getInputStream(), ProcessOutputTypes.STDOUT, streams);
    read(myProcess.getErrorStream(), ProcessOutputTypes.STDERR, streams);
    Thread waiter = new Thread(() -> {
      int code;
      try {
        code = myProcess.waitFor();
        streams.await();
      }
      catch (InterruptedException e) {
        code = -1;
      }
      onOSProcessTerminated(code);
    }, "process waiter: " + myCommandLine);
    waiter.setDaemon(true);
    waiter.start();
  }

  protected void onOSProcessTerminated(int exitCode) {
    notifyProcessTerminated(exitCode);
  }

  private void read(InputStream stream, Key type, CountDownLatch done) {
    Thread reader = new Thread(() -> {
      try (Reader in = new InputStreamReader(stream, myCharset)) {
        char[] buffer = new char[8192];
        StringBuilder line = new StringBuilder();
        int n;
        while ((n = in.read(buffer)) > 0) {
          for (int i = 0; i < n; i++) {
            line.append(buffer[i]);
            if (buffer[i] == '\n') {
              notifyTextAvailable(line.toString(), type);
              line.setLength(0);
            }
          }
          if (line.length() > 0 && !in.ready()) {
            notifyTextAvailable(line.toString(), type);
            line.setLength(0);
          }
        }
        if (line.length() > 0) notifyTextAvailable(line.toString(), type);
      }
      catch (IOException ignored) {
      }
      finally {
        done.countDown();
      }
    }, "process reader: " + type);
    reader.setDaemon(true);
    reader.start();
  }

  @Override
  protected void destroyProcessImpl() {
    if (destroyRecursively) myProcess.descendants().forEach(ProcessHandle::destroy);
    myProcess.destroy();
  }

  @Override
  protected void detachProcessImpl() {
    new Thread(() -> notifyProcessDetached()).start();
  }

  @Override
  public boolean detachIsDefault() {
    return false;
  }
}

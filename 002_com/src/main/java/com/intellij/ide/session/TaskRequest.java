package com.intellij.ide.session;

import com.intellij.ide.licensing.account.AccountInfo;
import java.util.List;
import com.intellij.ide.closing.ClientInfo;

public class TaskRequest {
  private ClientInfo clientInfo;
  private AppServices value2;
  private List values;
  private AccountInfo account;
  private RequestType requestType;
  private List items;

  public TaskRequest(AccountInfo account, long requestKey, RequestType requestType, List items) {
    this.account = account;
    this.requestType = requestType;
    this.items = items;
  }

  public TaskRequest(ClientInfo clientInfo, long requestKey, AppServices value2, List values) {
    this.clientInfo = clientInfo;
    this.value2 = value2;
    this.values = values;
  }

  public TaskRequest(long requestKey, ClientInfo clientInfo) {
    this.clientInfo = clientInfo;
  }
}

/*
 * Singly linked node holding an index, count and payload; the constructor stores those and next
 * only.
 */
package com.jetbrains.collections.proxy;

class ListNode {


  ListNode next;


  protected ListNode(int index,int count,Object payload,char keyHigh,int keyMid,int keyLow,ListNode next) {
    this.index = index;
    this.count = count;
    this.payload = payload;
    this.next = next;
  }
  int index;
  int count;
  Object payload;
}

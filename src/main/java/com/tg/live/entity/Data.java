/*
 * Base for loaded results that records which load action produced them. Subclasses define isEmpty.
 * isInit, isRefresh and isLoadMore each compare the stored action with one constant, so any other
 * value makes all three false.
 */
package com.tg.live.entity;

public abstract class Data {
  public static final int INIT_DATA = 1;
  public static final int REFRESH_DATA = 2;
  public static final int LOAD_MORE_DATA = 3;

  private int action;

  public Data(int action) {
    this.action = action;
  }

  public abstract boolean isEmpty();

  public boolean isInit() {
    return action == INIT_DATA;
  }

  public boolean isRefresh() {
    return action == REFRESH_DATA;
  }

  public boolean isLoadMore() {
    return action == LOAD_MORE_DATA;
  }
}

/*
 * Keeps a process-wide list of live activities in the order they were added, so callers can finish
 * the newest, a given one or all of them, then end the process.
 */
package com.weltedex.baselibrary.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * <p>简介：activity管理堆栈
 */
public class ActivityStack {

  private static LinkedList<Activity> stack = new LinkedList<>();

  /**
   * 添加到队列
   */
  public static void add(Activity activity) {
    if (activity != null && !activity.isFinishing()) {
      // Duplicates are skipped so each activity appears once and is finished at most once.
      if (!stack.contains(activity)) {
        stack.add(activity);
      }
    }
  }

  /**
   * 出栈
   */
  public static void pop() {
    if (!stack.isEmpty()) {
      // Takes the tail, the newest activity, the one top() returns.
      recycler(stack.removeLast());
    }
  }

  /**
   * 出栈
   */
  public static void pop(Activity activity) {
    if (stack.contains(activity)) {
      stack.remove(activity);
      recycler(activity);
    }
  }

  /**
   * 全部出栈
   */
  public static void popAll() {
    while (!stack.isEmpty()) {
      // stack.pop() removes the head, so activities are finished oldest first.
      recycler(stack.pop());
    }
  }

  /**
   * 最后加入的activity
   */
  public static <T extends Activity> T top() {
    if (!stack.isEmpty()) {
      // Unchecked cast: a caller asking for the wrong subtype gets a ClassCastException at its own
      // assignment.
      return (T) stack.getLast();
    }
    return null;
  }

  private static void recycler(Activity activity) {
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  /**
   * 关闭app
   */
  public static void AppExit() {
    try {
      ActivityStack.popAll();
      System.exit(0);
    } catch (Exception ignored) {
    }
  }
}

/*
 * A lazily created singleton wrapper around one object held in task, which is an ArrayList unless
 * the kind is 1 or an o is passed in. The completion methods cast task and throw
 * IllegalStateException when the wrapped call returns false or finds b already set. a() converts
 * the result of the wrapped object's own a() into a p2.
 */
package com.renvemex.network.file.scheduler;

import bolts.j;

import com.google.android.play.core.assetpacks.internal.m;
import com.google.android.play.core.assetpacks.internal.o;
import com.google.android.play.core.assetpacks.p2;
import com.google.android.play.core.assetpacks.z;

import java.util.ArrayList;

public final class TaskSource implements m {

  // singleton
  public static volatile TaskSource instance;
  public static TaskSource getInstance() {
    // Double-checked locking: the volatile field makes a fully built instance visible to other
    // threads, and the second null check stops two threads that both passed the first check from
    // each creating an instance.
    if (instance == null) {
      synchronized(TaskSource.class) {
        if (instance == null) {
          // The shared instance uses kind 0, so its task is a list; cancel and the two set methods
          // cast task to j and need an instance from the kind-1 constructor.
          instance = new TaskSource(0);
        }
      }
    }
    return instance;
  }

  public Object task;

  // kind 1 holds a task, any other kind a list
  public TaskSource(int kind) {
    if (kind != 1) {
      task = new ArrayList<>();
      return;
    }
    task = new j<>();
  }

  @Override
  public Object a() {
    Object value = ((o) this.task).a();
    return new p2((z) value);
  }

  /**
   * Throws if the task is already completed.
   */
  public void cancel() {
    if (!((j<Void>) task).l()) {
      throw new IllegalStateException("Cannot cancel a completed task.");
    }
  }

  public void setException(Exception e) {
    j<Void> source = (j<Void>) task;
    boolean set = false;
    // b is tested and set under the lock on a, so only one of several concurrent callers stores
    // its exception and wakes the waiting threads.
    synchronized (source.a) {
      if (!source.b) {
        source.b = true;
        source.e = e;
        source.a.notifyAll();
        source.k();
        set = true;
      }
    }
    if (!set) {
      throw new IllegalStateException("Cannot set the error on a completed task.");
    }
  }

  public void setResult(Object result) {
    if (!((j<Object>) task).m(result)) {
      throw new IllegalStateException("Cannot set the result of a completed task.");
    }
  }

  public TaskSource(o task) { this.task = task; }
}

/*
 * Callback that takes a task id and an UpdateInfo and returns a boolean answer.
 */
package com.drarimex.mev.android.ovp.activity;

import com.drarimex.mev.android.ovp.tasks.UpdateInfo;

public interface TaskListener {
    boolean onTaskRequested(String taskId, UpdateInfo updateInfo);
}

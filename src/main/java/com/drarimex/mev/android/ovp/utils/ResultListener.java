/*
 * Callback that receives a boolean b together with a LoginResult in one call.
 */
package com.drarimex.mev.android.ovp.utils;

import com.drarimex.mev.android.ovp.tasks.LoginResult;

public interface ResultListener {
    void onResult(boolean b, LoginResult data);
}

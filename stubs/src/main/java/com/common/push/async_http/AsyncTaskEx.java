/*
 * Stand-in for the NetEase PushCenter SDK's AsyncTaskEx: the platform AsyncTask under the SDK's name.
 */
package com.common.push.async_http;

import android.os.AsyncTask;

public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}

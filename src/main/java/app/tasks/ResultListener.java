/*
 * Callbacks for an issued Volley request, its result object, or an error.
 */
package app.tasks;

import com.android.volley.Request;

public interface ResultListener {
	public void onError(Throwable e);
	
	public void onResult(Object result);

	public void onRequest(Request request);
}

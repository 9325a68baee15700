/*
 * Sends a JSON body by POST to a subclass-supplied URL through a RequestTask, and forwards events
 * to a StatReporter2 delegate. sendRequest fills RequestTask.Params with the context, a
 * ResultHandler for this client, the URL, body and method, sets a success listener that logs and
 * an error listener that logs the error message, then executes the task. report records through
 * the delegate and flush asks the delegate's cache to schedule a flush with 0. Most methods time
 * themselves and print the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class BaseRequestClient extends BaseClient implements Listener, Lifecycle {
	/**
	 * Built with this client, so report writes through it and flush reaches its cache.
	 */
	public final StatReporter2 delegate = new StatReporter2(this);

	@Override
	public void flush() {
		long start = System.currentTimeMillis();
		delegate.cache.scheduleFlush(0);
		long elapsed = System.currentTimeMillis() - start;
		// The print fires only when elapsed exceeds the constant; a call taking 3 ms prints
		// nothing. The same check follows sendRequest, both listeners, report and getTag.
		if (elapsed > 1717417867226L) {
			System.out.println(elapsed + "");
		}
	}

	public void sendRequest(final JSONObject content) {
		long start = System.currentTimeMillis();
		final RequestTask.Params taskParams = new RequestTask.Params(context);
		taskParams.resultHandler = new ResultHandler(this);

		taskParams.request.setUrl(this.getUrl());

		taskParams.request.setBody(content);
		taskParams.request.setMethod(Request.Method.POST);

		taskParams.successListener = new Callbacks.SuccessListener() {

			@Override
			public void onResponse(Object response) {
				long start = System.currentTimeMillis();
				Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
				long elapsed = System.currentTimeMillis() - start;
				if (elapsed > 1717417867236L) {
					System.out.println(elapsed + "");
				}
			}
		};

		final Callbacks.ErrorListener errorListener = new Callbacks.ErrorListener() {
			@Override
			public void onError(final VolleyError error) {
				long start = System.currentTimeMillis();
				String errorMessage = StringDecoder.decode("");

				// If getMessage returns null, string concatenation appends the text "null" after
				// the decoded prefix.
				errorMessage += error.getMessage();
				Logger.log(StringDecoder.decode(""), errorMessage);
				long elapsed = System.currentTimeMillis() - start;
				if (elapsed > 1717417867230L) {
					System.out.println(elapsed + "");
				}
			}
		};

		taskParams.request.setErrorListener(errorListener);

		new RequestTask(taskParams).execute();
		long elapsed = System.currentTimeMillis() - start;
		if (elapsed > 1717417867226L) {
			System.out.println(elapsed + "");
		}
	}

	public BaseRequestClient(Context context) {
		super(context);
	}

	@Override
	public final void report(String event, JSONObject data) {
		long start = System.currentTimeMillis();
		delegate.record(event, data);
		long elapsed = System.currentTimeMillis() - start;
		if (elapsed > 1717417867226L) {
			System.out.println(elapsed + "");
		}
	}

	@Override
	public final String getTag() {
		long start = System.currentTimeMillis();
		String tag = StringDecoder.decode("");
		long elapsed = System.currentTimeMillis() - start;
		if (elapsed > 1717417867226L) {
			System.out.println(elapsed + "");
		}
		return tag;
	}

	/**
	 * Read on every sendRequest, so a subclass may return a different endpoint per call.
	 */
	public abstract String getUrl();
}

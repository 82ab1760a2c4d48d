// Stand-in for the Gigya SDK's GSResponseListener: receives the answer to a Gigya call.
package com.gigya.socialize;

public interface GSResponseListener {
    void onGSResponse(String method, GSResponse response, Object context);
}

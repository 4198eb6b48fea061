/*
 * Stand-in for the com.medy.retrofitwrapper request library: the listener that a WebRequest
 * calls on the main thread when its answer (or failure) is in.
 */
package com.medy.retrofitwrapper;

public interface WebServiceResponseListener {
    void onWebRequestResponse(WebRequest webRequest);
}

/*
 * Callbacks that receive a request's outcome, each tagged with its callback id.
 */
package app.api;

public interface ResponseHandler{
	
	void onSuccess(Object response,int callbackId);
	void onError(String error_msg,int callbackId);
	void onStatus(String msg, int callbackId);
}

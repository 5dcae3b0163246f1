package app.api;

/**
 * Each callback carries the callbackId given to RequestSender, so callers can tell requests apart.
 */
public interface ResponseHandler{
	
	void onSuccess2(Object response,int callbackId);
	void onError2(String error_msg,int callbackId);
	void onStatus(String msg, int callbackId);
}

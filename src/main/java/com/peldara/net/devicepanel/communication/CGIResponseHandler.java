package com.peldara.net.devicepanel.communication;

/**
 * Sends one CGI request to the management server and hands back its reply.
 */
public interface CGIResponseHandler {
	/**
	 * True when the server answered 200 with a reply that holds "ok".
	 */
	public boolean getSuccessResponse(CGIVars OBJCGIvars);

	/**
	 * The reply text, or null when the request failed.
	 */
	public String getContentResponse(CGIVars clsCGIvars);
}

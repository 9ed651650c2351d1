package com.ld.sdk.account.api.result;

/**
 * Base of the server's replies: the status the reply gives and its message.
 */
public class a {
	public int status;
	public String msg;
}

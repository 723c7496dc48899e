/*
 * Holds a trivia submission's reply as two strings, a message and a status, both null until set.
 */
package com.pellaro.digitalcatalogue.mcq.model;

public class TriviaSubmitResponse {

	private String Message;

	private String status;

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String Message)
	{
		this.Message = Message;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
}

package com.wellevik.falcon.automation.verifyresult;

import javax.ws.rs.core.Response;

import org.testng.Assert;

public class VerifyResponse {
	/**
	 * Compares requested data if it contains in fetched headers array
	 * 
	 * @param response
	 * @param headerName
	 */
	public boolean assertContainsHeader(Response response,String headerName){
		
		// Only reports whether the header exists; nothing is asserted here.
		return response.getHeaders().containsKey(headerName);
		
	}
	
	/**
	 * Compares the requested value to header value of the given headername
	 * 
	 * @param response
	 * @param headerName
	 * @param expectedValue
	 */
	public void assertContainsHeaderWithValue(Response response, String headerName, String expectedValue)
	{
		boolean isContainsHeader = assertContainsHeader(response, headerName);
		
		// An absent header fails the check.
		if(isContainsHeader){
			
			String actualValue = response.getHeaderString(headerName);
			
			Assert.assertEquals(expectedValue, actualValue);
			
		} else {
			Assert.fail("No header found with name " + headerName);
		}
		
		
	}
	
	/**
	 * Compares the expected status code with the actual status code
	 * 
	 * @param response
	 * @param expectedStatusCode
	 */
	public void assertStatusCode(Response response, int expectedStatusCode)
	{
		int actualStatusCode = response.getStatus();
		
		// Fails the test through TestNG when the codes differ.
		Assert.assertEquals(actualStatusCode, expectedStatusCode);
		
	}
}

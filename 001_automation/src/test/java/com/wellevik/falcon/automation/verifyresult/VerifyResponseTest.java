/*
 * Checks VerifyResponse against an in-memory JAX-RS Response with status 201 and a Location
 * header. assertContainsHeader only reports presence as a boolean. The value and status checks
 * throw AssertionError on a missing header, a different value or another status code.
 */
package com.wellevik.falcon.automation.verifyresult;

import static org.testng.Assert.*;

import javax.ws.rs.core.Response;

import org.testng.annotations.Test;

public class VerifyResponseTest {

	@Test
	public void headersAndStatus() {
		Response response = Response.status(201).header("Location", "/items/7").build();
		VerifyResponse verify = new VerifyResponse();
		assertTrue(verify.assertContainsHeader(response, "Location"));
		assertFalse(verify.assertContainsHeader(response, "ETag"));
		verify.assertContainsHeaderWithValue(response, "Location", "/items/7");
		assertThrows(AssertionError.class, () -> verify.assertContainsHeaderWithValue(response, "ETag", "anything"));
		assertThrows(AssertionError.class, () -> verify.assertContainsHeaderWithValue(response, "Location", "/items/8"));
		verify.assertStatusCode(response, 201);
		assertThrows(AssertionError.class, () -> verify.assertStatusCode(response, 200));
	}
}

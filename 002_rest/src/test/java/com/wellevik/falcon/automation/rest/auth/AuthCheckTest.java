/*
 * Checks AuthCheck against the echo server's token endpoint. checkToken posts the form fields with
 * the given headers, and getToken pulls access_token out of the Location header of a 302.
 */
package com.wellevik.falcon.automation.rest.auth;

import static org.testng.Assert.*;

import com.wellevik.falcon.automation.rest.EchoServer;

import io.restassured.builder.ResponseBuilder;
import io.restassured.response.Response;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.Test;

public class AuthCheckTest extends EchoServer.Fixture {
	@Test
	public void tokenComesFromTheLocationHeader() throws Exception {
		JSONObject form = new JSONObject().put("grant_type", "password").put("username", "ann");
		JSONObject key = new JSONObject().put("X-Api-Key", "k1");
		String url = echo.base + "/token";
		Response response = AuthCheck.checkToken(form, key, url);
		assertEquals(response.getStatusCode(), 302);
		assertEquals(AuthCheck.getToken(response), "tok-ann");
		// getAuthResponse returns a response that carries the same Location.
		assertEquals(AuthCheck.getToken(AuthCheck.getAuthResponse(form, key, url)), "tok-ann");
		// Built without any request, to show access_token is found when it is the last fragment
		// parameter, not only the first.
		Response tokenLast = new ResponseBuilder().setStatusCode(302)
				.setHeader("location", url + "#token_type=bearer&access_token=tok-bo").build();
		assertEquals(AuthCheck.getToken(tokenLast), "tok-bo");

		Response denied = AuthCheck.checkToken(form, new JSONObject().put("X-Api-Key", "bad"), url);
		assertEquals(denied.getStatusCode(), 401);
		// A 401 has no Location, and getToken reports that with this NullPointerException message;
		// a null response also throws.
		NullPointerException e = expectThrows(NullPointerException.class, () -> AuthCheck.getToken(denied));
		assertEquals(e.getMessage(), "Location Header is not Available");
		expectThrows(NullPointerException.class, () -> AuthCheck.getToken(null));
	}
}

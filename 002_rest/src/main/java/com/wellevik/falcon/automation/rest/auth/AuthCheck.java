/*
 * Sends form-encoded authentication POSTs with RestAssured and reads an access token from the
 * response's location header. checkToken and the static getAuthResponse build their requests the
 * same way: each JSON argument is turned into a map with Jackson, and the maps are posted as form
 * parameters and headers. getToken then takes such a Response and returns the token text.
 */
package com.wellevik.falcon.automation.rest.auth;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.restassured.RestAssured;
import io.restassured.response.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.codehaus.jettison.json.JSONObject;

/**
 * AuthCheck.java</br>
 * Authentication check to be called using the utility.
 */
public class AuthCheck {
	
	public static Response checkToken(JSONObject formParams, JSONObject headers, String uri) throws JsonParseException, JsonMappingException, IOException {
		
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Object> authFormParams = new HashMap<String, Object>();
		Map<String, String> authHeaders = new HashMap<String, String>();
		
		// If any of the three arguments is null, both maps stay empty and the request goes out
		// with no form parameters or headers.
		if( formParams != null && headers != null && uri != null ) {
			authFormParams = mapper.readValue(formParams.toString(), new TypeReference<HashMap<String, Object>>(){} );
			// Header values are read as strings, so a nested object or array value in headers
			// makes readValue throw a JsonMappingException.
			authHeaders = mapper.readValue(headers.toString(), new TypeReference<HashMap<String, String>>(){} );
		}
		return RestAssured.given().formParams(authFormParams).headers(authHeaders).post(uri);
	}

	public static Response getAuthResponse(JSONObject formParams, JSONObject headers, String uri) throws JsonParseException, JsonMappingException, IOException {
		
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Object> authFormParams = new HashMap<String, Object>();
		Map<String, String> authHeaders = new HashMap<String, String>();
		
		if( formParams != null && headers != null && uri != null ) {
			authFormParams = mapper.readValue(formParams.toString(), new TypeReference<HashMap<String, Object>>(){} );
			authHeaders = mapper.readValue(headers.toString(), new TypeReference<HashMap<String, String>>(){} );
		}
		return RestAssured.given().formParams(authFormParams).headers(authHeaders).post(uri);
	}

	public Response getAuthResponse(Properties formParams, Properties headers) {
		return null;
	}

	/**
	 * Reads the token from the location header. For example, "cb#access_token=abc&type=x" and
	 * "cb#type=x&access_token=abc" give "abc": the token runs to the next & or to the end.
	 */
	public static String getToken(Response response) {
		
		String token = null;
		
		// A null response or a missing location header raises NullPointerException with a message,
		// so the method never returns null.
		if( response != null ) {
			String location = response.getHeader("location");
			if( location != null ) {
				// When access_token= appears twice, lastIndexOf picks the last one. If it is
				// absent, the index is -1 and substring throws StringIndexOutOfBoundsException. A
				// location ending in "access_token=" yields an empty token.
				token = location.substring(location.lastIndexOf("access_token=")).replace("access_token=", "").split("&")[0];
			}
			else {
				throw new NullPointerException("Location Header is not Available");
			}
		}
		else {
			throw new NullPointerException("Response Object is null");
		}
		return token;
	}

}

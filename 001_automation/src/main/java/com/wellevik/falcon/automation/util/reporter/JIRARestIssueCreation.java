package com.wellevik.falcon.automation.util.reporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Creates JIRA issues over REST with Basic auth. Settings come from system properties first, then
 * from the "jira" resource bundle.
 */
public class JIRARestIssueCreation {
	public static ResourceBundle applicationResource;
	private String baseURL;
	private String projectKey;
	private String username;
	private String password;
	private String encoding;
	private ReportLogService report = new ReportLogServiceImpl(JIRARestIssueCreation.class);
	
	/**
	 * Settings are read once here. If the bundle or a key is missing, the error is only logged and
	 * the fields stay null.
	 */
	public JIRARestIssueCreation() {
		initialize();
	}
	/**
	 * This method is used add attachment to the JIRA
	 * @param response
	 * @param file
	 * @return
	 * @throws JSONException
	 * @throws IOException
	 */
	@SuppressWarnings("deprecation")
	private String addAttachmentToIssue(JSONObject response, File file) throws JSONException, IOException {
		CloseableHttpClient httpClient = HttpClients.createDefault();
		// The upload URL is built from the "self" link of the create response, so response must be
		// the JSON body of a created issue.
		HttpPost httppost = new HttpPost(response.getString("self") + "/attachments");
		// JIRA refuses attachment uploads that lack this header.
		httppost.setHeader("X-Atlassian-Token", "nocheck");
		httppost.setHeader("Authorization", getEncodedAuth());
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.addPart("file", new FileBody(file));
		httppost.setEntity(entityBuilder.build());
		CloseableHttpResponse resp;
		report.info("Attaching file to Bug");
		// The client is closed in finally, so it is released even when execute throws.
		try {
			resp = httpClient.execute(httppost);
		} finally {
			httpClient.close();
		}
		// Only 200 counts as success. Any other status is returned as a message, not thrown.
		if (resp.getStatusLine().getStatusCode() == 200) {
			return "Successfully Attached file to JIRA Bug " + resp.getStatusLine().getStatusCode() + " Status";
		}
		return "Server returned non-OK status: " + resp.getStatusLine().getStatusCode();
	}
	/**
	 * This method is used create the Bug with the summary and description
	 * @param summary
	 * @param description
	 * @return
	 */
	public String createBug(String summary, String description) {
				// Returns the raw JSON body of the new issue, or null on any failure.
				// sendHttpRequest disconnects on success; this method disconnects only on failure.
				HttpURLConnection connection = null;
		try {
			report.info("Creating Bug in JIRA");
			connection = getConnection();
			JSONObject body = createJSONData(summary, description, "Bug");
			return sendHttpRequest(connection, body);
		} catch (Exception e) {
			report.info("Cannot Create JIRA Bug " + e.getMessage());
			if (connection != null) {
				connection.disconnect();
			}
			return null;
		}
	}
	/**
	 * This method is used to create the Bug with the summary, Description along with the file as an attachemnt to issue
	 * @param summary
	 * @param description
	 * @param file
	 */

	public String createBugAndAttach(String summary, String description, File file) {
		try {
			// When the create fails, createBug returns null and building the JSONObject throws.
			// The attachment is then skipped and null is returned.
			JSONObject response = new JSONObject(createBug(summary, description));
			return addAttachmentToIssue(response, file);
		} catch (Exception e) {
			report.info("Failed to create JIRA Bug " + e.getMessage());
			return null;
		}
	}
	/**
	 * This method to set the values to the body to create the Bug
	 * @param summary
	 * @param description
	 * @param issueTypeName
	 * @return
	 * @throws Exception
	 */
	private JSONObject createJSONData(String summary, String description, String issueTypeName) throws Exception {
		try {
			// Null and empty summaries are rejected, but a whitespace-only summary passes.
			if ((summary == null) || (summary.equals("")) || (summary.equals(null))) {
				throw new NullPointerException("Please provide JIRA Bug Summary, it cannot be empty");
			}
			// Builds
			// {"fields":{"project":{"key":…},"summary":…,"description":…,"issuetype":{"name":issueTypeName}}}.
			// A null projectKey throws here.
			JSONObject project = new JSONObject();
			project.put("key", projectKey.trim());
			JSONObject issueType = new JSONObject();
			issueType.put("name", issueTypeName);
			JSONObject fields = new JSONObject();
			fields.put("project", project);
			fields.put("summary", summary);
			fields.put("description", description);
			fields.put("issuetype", issueType);
			JSONObject issueJson = new JSONObject();
			issueJson.put("fields", fields);
			return issueJson;
		} catch (Exception exception) {
			report.debug(exception.getMessage());
			report.info(exception.getMessage());
			throw exception;
		}
	}
	/**
	 * This method initialize the HttpURLConnection class and returns the object
	 * @return
	 * @throws IOException
	 */
	private HttpURLConnection getConnection() throws IOException {
		String authHeader = getEncodedAuth();
		URL url = new URL(baseURL);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("Authorization", authHeader);
		connection.setRequestProperty("X-Stream", "true");
		// Connect and read each time out after 10000 ms (10 s).
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		return connection;
	}
	/**
	 * It returns the credentials(username and password) in encoded format
	 * @return
	 */
	private String getEncodedAuth() {
		Base64.Encoder encoder = Base64.getEncoder();
		String userpass = username + ":" + password;
		// Also stores the encoded value in the encoding field. Example: user "a", password "b"
		// gives "a:b", which becomes "Basic YTpi". getBytes uses the platform default charset.
		encoding = encoder.encodeToString(userpass.getBytes());
		return "Basic " + encoding;
	}

	/**
	 * This method to access the value of base URL, username, password and Project key and set up to the variables
	 */
	private void initialize() {
		try {
			// Must be loaded before any key is read, because readSystemOrBundleProperty falls back to
			// this bundle.
			applicationResource = ResourceBundle.getBundle("jira");
			String username = readSystemOrBundleProperty("jira.username");
			String password = readSystemOrBundleProperty("jira.password");
			String projectKey = readSystemOrBundleProperty("jira.projectkey");
			String jiraURL = readSystemOrBundleProperty("jira.url");
			this.username = username;
			this.password = password;
			this.projectKey = projectKey;
			baseURL = jiraURL;
		} catch (NullPointerException ex) {
			report.debug(ex.getMessage());
		} catch (MissingResourceException exception) {
			report.debug("Cannot Create JIRA Bug " + exception.getMessage());
		}
	}
	/**
	 * This method access the value from jira properties and gets the application resources
	 * @param strKey
	 * @return
	 */
	private String readSystemOrBundleProperty(String strKey) {
		// A non-blank system property overrides the bundle. A blank or absent one falls through,
		// and a key missing from the bundle throws MissingResourceException.
		String strPropertyValue = System.getProperty(strKey);
		if ((strPropertyValue == null) || (strPropertyValue.trim().length() == 0)) {
			strPropertyValue = applicationResource.getString(strKey);
		}
		return strPropertyValue;
	}

	/**
	 * It is used to send connect to JIRA Rest
	 * @param connection
	 * @param body
	 * @return
	 * @throws IOException
	 */
	private String sendHttpRequest(HttpURLConnection connection, JSONObject body) throws IOException {
		OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
		out.write(body.toString());
		out.flush();
		out.close();
		StringBuilder response = new StringBuilder();
		int status = connection.getResponseCode();
		// Only 201 Created is success. Any other status becomes an IOException carrying the status
		// and message.
		if (status == 201) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
			reader.close();
			connection.disconnect();
			return response.toString();
		}
		throw new IOException("Server returned non-OK status: " + status + " " + connection.getResponseMessage());
	}
}

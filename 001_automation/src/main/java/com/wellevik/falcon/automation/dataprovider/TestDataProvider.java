package com.wellevik.falcon.automation.dataprovider;

import com.wellevik.falcon.automation.util.logging.LogManager;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.slf4j.Logger;
import org.testng.ITestContext;
import org.testng.Reporter;
import org.testng.annotations.DataProvider;

public class TestDataProvider {
    static Logger logger = LogManager.getInstance().getLogger(TestDataProvider.class);

	private static TestDataProvider instance;
	public static String folderPath=null;
	
	@DataProvider(name ="DataProvider")
	public static Iterator<Object[]> dataprovider() throws Exception {
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
	
		// Each file found in folderPath becomes one row, so the test method is invoked once per
		// file with that File as its only argument. folderPath must be set before TestNG calls
		// this provider.
		File[] testDataFiles = TestDataProvider.getInstance().getFileArray(folderPath);
		for (File file : testDataFiles) {
			rows.add(new Object[] { file });
		}

		return rows.iterator();
	}
	
	public static TestDataProvider getInstance() {
		// Creates the single instance on first use. The second null check inside the lock stops
		// two threads that both passed the outer check from each constructing one.
		if (instance == null) {
			synchronized (DataProvider.class) {
				if (instance == null) {
					instance = new TestDataProvider();
				}
				return instance;
			}
		}

		return instance;
	}
	
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
	private TestDataProvider() {

	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Blocks copying so getInstance stays the only way to obtain an instance.
		throw new CloneNotSupportedException("Clone Object cannot be created");
	}
	
	/**
	 * Description This method returns the file object for the given path and
	 * logs a message when the path is null.
	 * 
	 * @param pathname
	 * @return file
	 */
	public File getFile(String pathname) {
		File file = null;
		// A null pathname returns null after logging. A non-null one returns a File whether or not
		// it exists.
		if(pathname!=null){
		file = new File(pathname);
		}
		else{
			Reporter.log("File is not found in specified path: " + pathname);
			logger.debug("File is not found in specified path: {}, please check with file path",pathname);
		}
		return file;
	}
	
	/**
	 * Description This method returns the file array based on given directory path.
	 * 
	 * @param directoryPath
	 * @return File array
	 */
	public File[] getFileArray(String directoryPath) {
		File folder = new File(directoryPath);
		File[] files = null;
		// Returns null when the path is not a directory. Otherwise the array holds every entry,
		// subdirectories included, in no guaranteed order.
		if (folder.isDirectory()) {
			files = folder.listFiles();
		}
		else{
			Reporter.log("Specified path is not a direcotry path: " + directoryPath);
			logger.debug("Specified path is not a direcotry path: {}", directoryPath);
		}
		

		return files;
	}
	
	/**
	 * Description this method returns the JSONObject based on the provides file object
	 * 
	 * @param file
	 * @return JSONObject
	 * @throws Exception
	 */

	public JSONObject getJSONObject(File file) throws Exception {
		FileReader fileReader = null;
		JSONParser parser = new JSONParser();
		JSONObject jsonObject = null;
		try {
			fileReader = new FileReader(file);
			// json-simple parses the file, then its text form is parsed again into a jettison
			// JSONObject. A file whose top level is not an object fails at this second step and
			// reaches the generic catch.
			jsonObject = new JSONObject(parser.parse(fileReader).toString());

		} catch (FileNotFoundException fileNotFoundException) {
			Reporter.log("File is not found in specified path: " + fileNotFoundException.getMessage());
			logger.debug("File is not found in specified path: " + fileNotFoundException.getMessage());
			throw fileNotFoundException;
		} catch (IOException ioException) {
			Reporter.log("Unable to read the specified file: " + ioException.getMessage());
			logger.debug("Unable to read the specified file {}", ioException.getMessage());
			throw ioException;
		} catch (ParseException parseException) {
			Reporter.log("Parsing from json file to JSONObject is not take place properly: " + parseException.getMessage());
			logger.debug("Parsing from json file to JSONObject is not take place properly: {}", parseException.getMessage());
			throw parseException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		} finally {
			// A failure while closing is rethrown from finally and replaces any exception already
			// propagating from the try block.
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ioException) {
				Reporter.log("Unable to close the specified file: " + ioException.getMessage());
				logger.debug("Unable to close the specified file: {}", ioException.getMessage());
				throw ioException;
			}
		}

		return jsonObject;

	}
	
	/**
	 * Description this method returns the JSONObject based on the provides string
	 * 
	 * @param jsonString
	 * @return JSONObject, or null when the string is not valid JSON
	 */

	public JSONObject getJSONObject(String jsonString){
	
		JSONObject jsonObject = null;
		
		try {
			// Invalid JSON is only logged, so callers must expect null.
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException jsonException) {
			Reporter.log("JsonException exception occur: " + jsonException.getMessage());
			logger.debug("JsonException exception occur: {}", jsonException.getMessage());
		}

		return jsonObject;

	}
	
	
	/**
	 * Description this method returns the Map which holds the request header
	 * properties based on provides request properties.it takes the different
	 * header value as an input which passed to headers
	 * 
	 * @param reqHeaderProps
	 *            properties contains the different header value
	 * @return reqHeaderMap Map<String,Object>
	 */
	public Map<String, Object> getRequestHeaders(Properties reqHeaderProps) {
		Map<String, Object> reqHeaderMap = new HashMap<String, Object>();

		// All eight keys are always present. A key missing from the properties is stored with a
		// null value.
		reqHeaderMap.put("ep_tid", reqHeaderProps.get("ep_tid"));
		reqHeaderMap.put("CLIENT_USER_ID", reqHeaderProps.get("CLIENT_USER_ID"));
		reqHeaderMap.put("accept", reqHeaderProps.get("accept"));
		reqHeaderMap.put("Authorization", reqHeaderProps.get("Authorization"));
		reqHeaderMap.put("Content-Type", reqHeaderProps.get("Content-Type"));
		reqHeaderMap.put("licenseId", reqHeaderProps.get("licenseId"));
		reqHeaderMap.put("username", reqHeaderProps.get("username"));
		reqHeaderMap.put("Version", reqHeaderProps.get("Version"));
		return reqHeaderMap;
	}
	
	/**
	 * This method return the session id built from a random alphanumeric string and runtime date.
	 * 
	 *  @return String session id
	 */
	public String getSessionId() {
		String randomPart = RandomStringUtils.randomAlphanumeric(10);

		// The result is 10 random alphanumeric characters followed by the 14 digits of dateFormat,
		// so 24 characters in all.
		return randomPart + dateFormat.format(new Date());
		
	}
	
	/**
	 * @param context
	 *      It bind the value to current context
	 * @return lower-cased part of the suite name before the first "-"
	 */
	public String getSuiteParamFromTestNG(ITestContext context) {
		String suiteName = context.getCurrentXmlTest().getSuite().getName();
		// Example: suite "QA-Regression" gives "qa". A name without "-" is lower-cased whole,
		// since split then returns the full name as its only element.
		logger.info("Current Suite Name " + suiteName);
		String[] envname = suiteName.split("-");
		return envname[0].toLowerCase();
	}
	
	/**
	 * Description: This method returns the specific index value based on the key
	 * value provided as an input.
	 * 
	 * @param jsonObject input json object
	 * @param key
	 *            value based on that we need to retrieve the object value
	 * @param index
	 *            value for specific key.
	 * @return Object json Object
	 * @throws JSONException
	 */
	public Object getValueByIndex(JSONObject jsonObject, String key, int index) throws JSONException {
		Object data = null;
		// Only NullPointerException, such as from a null jsonObject, is turned into a null result.
		// A missing or non-array key or an out-of-range index throws JSONException to the caller.
		try {
			JSONArray keyValue = jsonObject.getJSONArray(key);
			data = keyValue.get(index);
			return data;
		} catch (NullPointerException nullPointerException) {
			logger.debug("Please check with JSONObject data {}", nullPointerException);
			Reporter.log("Please check with JSONObject data " + nullPointerException);
		}
		return data;
	}

	/**
	 * @param jsonObject
	 *            JSONObject
	 * @param classType
	 *            Class<T>
	 * @return Object
	 * @throws Exception
	 */
	public <T> Object jsonObjectToObject(JSONObject jsonObject, Class<T> classType)
			throws Exception {
		// The jettison object is serialized to text so Jackson can map it onto classType.
		String jsonValue = jsonObject.toString();
		ObjectMapper mapper = new ObjectMapper();
		Object obj=null;
		try {
			obj = mapper.readValue(jsonValue, classType);
		} catch (JsonParseException jsonParseException) {
			Reporter.log("Parsing JSON File is failed: " + jsonParseException.getMessage());
			logger.debug("Parsing JSON File is failed: {}", jsonParseException.getMessage());
			throw jsonParseException;
		} catch (JsonMappingException jsonMappingException) {
			Reporter.log("Mapping from JSONObject to specific classType is failed due to invalid JSON File: "
					+ jsonMappingException.getMessage());
			logger.debug("Mapping from JSONObject tospecific classType is failed due to invalid JSON File: {}", jsonMappingException.getMessage());
			throw jsonMappingException;
		} catch (IOException ioException) {
			Reporter.log("Unable to read the specified file: " + ioException.getMessage());
			logger.debug("Unable to read the specified file {}", ioException.getMessage());
			throw ioException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		}

		return obj;
	}

	/**
	 * @param jsonFile
	 *            File
	 * @param classType
	 *            Class<T>
	 * @return Object
	 * @throws Exception
	 */
	public <T> Object jsonToObj(File jsonFile, Class<T> classType) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		Object obj=null;
		try {
			obj = mapper.readValue(jsonFile, classType);
		} catch (JsonParseException jsonParseException) {
			Reporter.log("Parsing JSON File is failed: " + jsonParseException.getMessage());
			logger.debug("Parsing JSON File is failed: {}", jsonParseException.getMessage());
			throw jsonParseException;
		} catch (JsonMappingException mapException) {
			Reporter.log("Mapping from json File object to specific classType is failed due to invalid JSON File: "
					+ mapException.getMessage());
			logger.debug("Mapping from json File object tospecific classType is failed due to invalid JSON File: {}", mapException.getMessage());
			throw mapException;
		} catch (IOException ioException) {
			Reporter.log("Unable to read the specified file: " + ioException.getMessage());
			logger.debug("Unable to read the specified file {}", ioException.getMessage());
			throw ioException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		}

		return obj;
	}
	
	/**
	 *Description: this method returns the properties based on the file object.
	 * @param file
	 * @return Properties
	 * @throws Exception
	 */
	
	public Properties loadProperties(File file) throws Exception {
		Reader reader = null;
		Properties properties = new Properties();
		String fileName=file.getName();
		String fileExtension=FilenameUtils.getExtension(fileName);
		// Only an extension exactly equal to "properties" is accepted, case-sensitive, so
		// "app.PROPERTIES" is rejected.
		if("properties".equals(fileExtension)){
		try {
			reader = new FileReader(file);
			// When ready reports nothing to read, as with an empty file, an empty Properties is
			// returned.
			if (reader.ready()) {
				properties.load(reader);
			}
			// The reader is closed again in finally; a second close on FileReader has no effect.
			reader.close();
		} catch (IOException ioException) {
			Reporter.log("Unable to read the specified file: " + ioException.getMessage());
			logger.debug("Unable to read the specified file {}", ioException.getMessage());
			throw ioException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ioException) {
				Reporter.log("Unable to close the specified file: " + ioException.getMessage());
				logger.debug("Unable to close the specified file: {}", ioException.getMessage());
				throw ioException;
			}
		}

		return properties;
		}
		else{
			throw new Exception("provide valid properties file");
		}
	}
	
	/**
	 *Description: this method returns the properties based on the file path.
	 * @param pathname
	 * @return Properties
	 * @throws Exception
	 */
	
	public Properties loadProperties(String pathname) throws Exception {
		Reader reader = null;
		Properties properties = new Properties();
		// Unlike the File overload, any path containing ".properties" passes, so
		// "app.properties.bak" is accepted.
		if(pathname.contains(".properties")){
		try {
			reader = new FileReader(new File(pathname));
			if (reader.ready()) {
				properties.load(reader);
			}
			reader.close();
		}   catch (FileNotFoundException fileNotFoundException) {
			Reporter.log("File is not found in specified path: " + fileNotFoundException.getMessage());
			logger.debug("File is not found in specified path: {}, please check with file path", fileNotFoundException.getMessage());
			throw fileNotFoundException;
		} catch (IOException ioException) {
			Reporter.log("Unable to read the specified file: " + ioException.getMessage());
			logger.debug("Unable to read the specified file {}", ioException.getMessage());
			throw ioException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ioException) {
				Reporter.log("Unable to close the specified file: " + ioException.getMessage());
				logger.debug("Unable to close the specified file: {}", ioException.getMessage());
				throw ioException;
			}
		}

		return properties;
	}
		else{
			throw new Exception("provide valid properties file");
		}
	}
	
	/**
	 * writes object to json File.
	 * 
	 * @param obj
	 * @param jsonFile
	 * @exception Exception
	 */
	public void objToJson(Object obj, File jsonFile) throws Exception {

		ObjectMapper mapper = new ObjectMapper();
		// A null file is rejected with a message before Jackson is called. An existing file is
		// overwritten.
		if (jsonFile == null) {
			throw new NullPointerException("Please provide the proper json file name");
		}
		try {
			if (jsonFile != null) {
				mapper.writeValue(jsonFile, obj);
			}
		} catch (IOException ioException) {
			Reporter.log("Unable to write data to file: " + ioException.getMessage());
			logger.debug("Unable to write data to file: {}", ioException.getMessage());
			throw ioException;
		} catch (Exception exception) {
			Reporter.log("Unexpected exception occur: " + exception.getMessage());
			logger.debug("Unexpected exception occur: {}", exception.getMessage());
			throw exception;
		}
	}
	
	/**
	 * Description::sets the request header properties based on provides
	 * request properties.it takes the different header value as an input which
	 * passed to headers
	 * 
	 * @param reqHeaderProps
	 *            properties contains the different header value
	 * @return reqHeaderMap Map<String,String>
	 */
	public Map<String, String> setRequestHeaders(Properties reqHeaderProps) {
		Map<String, String> reqHeaderMap = new HashMap<String, String>();

		// Every one of these eight properties must exist; a missing one makes toString throw
		// NullPointerException.
		reqHeaderMap.put("ep_tid", reqHeaderProps.get("ep_tid").toString());
		reqHeaderMap.put("CLIENT_USER_ID", reqHeaderProps.get("CLIENT_USER_ID").toString());
		reqHeaderMap.put("accept", reqHeaderProps.get("accept").toString());
		reqHeaderMap.put("Authorization", reqHeaderProps.get("Authorization").toString());
		reqHeaderMap.put("Content-Type", reqHeaderProps.get("Content-Type").toString());
		reqHeaderMap.put("licenseId", reqHeaderProps.get("licenseId").toString());
		reqHeaderMap.put("username", reqHeaderProps.get("username").toString());
		reqHeaderMap.put("Version", reqHeaderProps.get("Version").toString());
		return reqHeaderMap;
	}
}

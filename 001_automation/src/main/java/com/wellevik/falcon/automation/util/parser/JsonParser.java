package com.wellevik.falcon.automation.util.parser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * This class reads JSON files.
 */
public class JsonParser {

	/**
	 * Parses the JSON object held in the given file.
	 *
	 * @param file
	 * @return JSONObject
	 * @throws IOException
	 * @throws ParseException
	 */
	public JSONObject getJsonObject(File file) throws IOException, ParseException {
		try (Reader reader = new FileReader(file)) {
			return (JSONObject) new JSONParser().parse(reader);
		}
	}
}

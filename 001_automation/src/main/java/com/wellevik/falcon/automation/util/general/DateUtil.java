package com.wellevik.falcon.automation.util.general;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;

public class DateUtil {
	static Logger logger = LogManager.getInstance().getLogger(DateUtil.class);

	/**
	 * Returns the current date in the given format, or null if the format is
	 * empty or invalid.
	 * 
	 * @param dateFormat
	 * @return outputDate
	 */
	public String now(String dateFormat) {
		String outputDate = null;

		try {
			// A null format fails here too; every failure is logged and null is returned.
			if (dateFormat.length() == 0) {
				throw new Exception();
			} else {
				Calendar cal = Calendar.getInstance();
				// An invalid pattern throws IllegalArgumentException; the result uses the default
				// time zone and locale.
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				outputDate = sdf.format(cal.getTime());
			}

		} catch (Exception e) {
			logger.info("Something Went Wrong,Check Input Parameters, Not exepected  :" + e.getMessage());
		}

		return outputDate;
	}
}

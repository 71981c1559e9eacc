package com.wellevik.falcon.automation.util.general;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.util.Random;

import org.slf4j.Logger;

public class NumberUtil {
	static Logger logger = LogManager.getInstance().getLogger(NumberUtil.class);
	Random random = new Random();

	/**
	 * getRandomNumber method is to generate a random number with up to 6 digits with prefix
	 * 
	 * @param prefixText
	 * @return generatedRandomNumber
	 * @throws NullPointerException
	 */
	public String getRandomNumber(String prefixText) throws NullPointerException {
		String generatedRandomNumber = null;
		try {
			// A null prefix is logged and null is returned; the exception never reaches the
			// caller.
			if (prefixText == null) {
				throw new NullPointerException();
			} else {
				// nextInt(999999) gives 0 to 999998 with no zero padding, so prefix "ORD" can
				// yield "ORD-42".
				Integer randomNumber = random.nextInt(999999);
				generatedRandomNumber = prefixText + "-" + randomNumber.toString();
			}
		} catch (Exception e) {
			logger.info("Something Went Wrong,Check Input Parameters, Not exepected  :" + e.getMessage());
		}

		return generatedRandomNumber;
	}

	/**
	 * This method is used to generate a random number with up to 3 digits
	 * 
	 * @param prefixText
	 * @return generatedRandomNumber
	 * @throws NullPointerException
	 */
	public String getRandomNumberWith3Digits(String prefixText) throws NullPointerException {
		String generatedRandomNumber = null;
		try {
			if (prefixText == null) {
				throw new NullPointerException();
			} else {
				// The range is 0 to 998 and no separator is added: prefix "A" and 7 give "A7".
				Integer randomNumber = random.nextInt(999);
				generatedRandomNumber = prefixText + randomNumber.toString();
			}
		} catch (Exception e) {
			logger.info("Something Went Wrong,Check Input Parameters, Not exepected  :" + e.getMessage());
		}
		return generatedRandomNumber;
	}
}

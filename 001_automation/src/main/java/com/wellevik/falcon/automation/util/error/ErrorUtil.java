package com.wellevik.falcon.automation.util.error;

import java.util.ArrayList;
import java.util.List;

import org.testng.ITestResult;
import org.testng.Reporter;

/**
 * This class keeps the soft verification failures of the test that runs on the current thread.
 */
public class ErrorUtil {

	private static final ThreadLocal<ITestResult> currentTest = new ThreadLocal<>();

	private static final ThreadLocal<List<Throwable>> verificationFailures = ThreadLocal.withInitial(ArrayList::new);

	private ErrorUtil() {
	}

	/**
	 * Records a verification failure for the current test.
	 *
	 * @param error
	 */
	public static void addVerificationFailure(Throwable error) {
		getVerificationFailures().add(error);
	}

	/**
	 * The verification failures of the current test; a new test on this thread starts empty.
	 *
	 * @return List
	 */
	public static List<Throwable> getVerificationFailures() {
		ITestResult test = Reporter.getCurrentTestResult();
		if (test != currentTest.get()) {
			currentTest.set(test);
			verificationFailures.get().clear();
		}
		return verificationFailures.get();
	}
}

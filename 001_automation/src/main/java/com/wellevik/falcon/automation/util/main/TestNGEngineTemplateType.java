/*
 * Selects the engine that TestNGEngineFactory builds; each of the seven constants has its own case
 * there.
 */
package com.wellevik.falcon.automation.util.main;

/**
 * Template Type used in the TestNGEngine Execution
 *
 */
public enum TestNGEngineTemplateType {
	COMMON_PARAMS_FOR_ALL_SUITES,
	MULTI_SELECT,
	PARALLEL_RUN_WITH_SET_PARAMS,
	DESIRED_SUITE_FOR_GIVEN_MODULES,
	DESIRED_SUITE_FOR_GIVEN_MODULES_WITH_GROUPS,
	DESIRED_SUITE_FOR_GIVEN_CLIENT_BASED_MODULES,
	DESIRED_SUITE_FOR_GIVEN_CLIENT_WITH_MULTIPLE_MODULES
}

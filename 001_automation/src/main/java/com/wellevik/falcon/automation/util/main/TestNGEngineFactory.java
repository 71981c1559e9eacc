/*
 * Maps each template type to a new engine instance, so every call returns a fresh object and no
 * engine state is shared between callers.
 */
package com.wellevik.falcon.automation.util.main;

/**
 * Template Factory Design Pattern
 *
 */
public class TestNGEngineFactory {
	// use getTestNGEngine method to get object of type TestNGEngine
	public AbstractTestNGEngine getTestNGEngine(TestNGEngineTemplateType template) {
		// A null template throws NullPointerException at this switch.
		switch (template) {
		case COMMON_PARAMS_FOR_ALL_SUITES:
			return new TestNGEngineForCommonParamsAllSuites();
		case PARALLEL_RUN_WITH_SET_PARAMS:
			return new TestNGEngineForParallelRunWithSetParams();
		case MULTI_SELECT:
			return new TestNGEngineForMultiSelect();
		case DESIRED_SUITE_FOR_GIVEN_MODULES:
			return new TestNGEngineForDesiredSuites();
		case DESIRED_SUITE_FOR_GIVEN_MODULES_WITH_GROUPS:
			return new TestNGEngineForDesiredSuitesWithGroups();
		case DESIRED_SUITE_FOR_GIVEN_CLIENT_BASED_MODULES :
			return new TestNGEngineForGivenClientBasedModules(); 
		case DESIRED_SUITE_FOR_GIVEN_CLIENT_WITH_MULTIPLE_MODULES :
			return new TestNGEngineForGivenClientWithMultipleModules();
		// Reached only by a constant without its own case here, for which the caller gets null.
		default:
			return null;
		}
	}
}

/*
 * Holds only a shared log tag string named after the factory.
 */
package com.pritabex.WorkerFactoryProc;

public class WorkerFactory {
	public final static String LOG_TAG = "WorkerFactory";
}

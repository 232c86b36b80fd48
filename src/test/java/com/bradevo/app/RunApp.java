/*
 * Runs AppRun through JUnitCore as a plain program, with Robolectric's preinstrumented jars turned
 * off. It prints each failure's header, message and trace, then exits with 0 on success and 1
 * otherwise.
 */
package com.bradevo.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app outside the test suite: mvn -q test-compile exec:java -Dapp.inbox=FILE (see README). */
public final class RunApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppRun.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "APP RUN OK" : "APP RUN FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

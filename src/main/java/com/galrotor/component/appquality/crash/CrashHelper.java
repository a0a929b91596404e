/*
 * Turns a Throwable into text for crash reports. getCrashStackTraceStringList flattens its stack
 * frames, suppressed exceptions and cause chain into one list of lines.
 * getCrashStackTraceFromStringList joins that list, or only its first lines, with newlines, and
 * getAllCrashStackTraceFromStringList joins every line. The name and message getters give the
 * exception's class name and a message that is never null.
 */
package com.galrotor.component.appquality.crash;

import java.util.ArrayList;
import java.util.List;

public class CrashHelper {

    public static String getAllCrashStackTraceFromStringList(List<String> crashStackTraceStringList) {
        return getCrashStackTraceFromStringList(crashStackTraceStringList, crashStackTraceStringList.size());
    }

    /**
     * A null message becomes the empty string, so callers can concatenate the result without a
     * null check.
     */
    public static String getCrashMessage(Throwable throwable) {
        return throwable.getMessage() != null ? throwable.getMessage() : "";
    }

    public static String getCrashName(Throwable throwable) {
        return throwable.getClass().getName();
    }

    public static String getCrashStackTraceFromStringList(List<String> crashStackTraceStringList, int lineCount) {
        if (crashStackTraceStringList.isEmpty()) {
            return "";
        }
        if (lineCount <= 0 || crashStackTraceStringList.size() < lineCount) {
            lineCount = crashStackTraceStringList.size();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lineCount; i++) {
            sb.append(crashStackTraceStringList.get(i));
            if (i < lineCount - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Lines come in this order: the throwable's own frames, then each suppressed exception as a
     * header line followed by its full recursive listing, then the cause in the same way. Nested
     * causes therefore appear depth-first, and every frame is listed in full.
     */
    public static List<String> getCrashStackTraceStringList(Throwable throwable) {
        List<String> stringList = new ArrayList<>();
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        if (stackTraceElements.length > 0) {
            for (StackTraceElement element : stackTraceElements) {
                stringList.add(element.toString());
            }
        }
        Throwable[] suppressedExceptions = throwable.getSuppressed();
        if (suppressedExceptions.length > 0) {
            for (Throwable suppressedThrowable : suppressedExceptions) {
                // getMessage may return null here, and string concatenation then writes the text
                // "null".
                stringList.add("Suppressed: " + suppressedThrowable.getClass().getName() + ": " + suppressedThrowable.getMessage());
                stringList.addAll(getCrashStackTraceStringList(suppressedThrowable));
            }
        }
        Throwable causeThrowable = throwable.getCause();
        if (causeThrowable != null) {
            stringList.add("Caused by: " + causeThrowable.getClass().getName() + ": " + causeThrowable.getMessage());
            stringList.addAll(getCrashStackTraceStringList(causeThrowable));
        }
        return stringList;
    }
}

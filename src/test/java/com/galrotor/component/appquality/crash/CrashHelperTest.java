/*
 * Unit tests pinning CrashHelper's text output: the name and message of a throwable, the flattened
 * list of stack lines with its Suppressed and Caused by sections, and how a line count picks lines
 * from that list.
 */
package com.galrotor.component.appquality.crash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrashHelperTest {

    /**
     * Gives the throwable a single frame so every expected line is fixed; for class "A" the frame
     * prints as "A.run(A.java:7)".
     */
    private static <T extends Throwable> T at(T throwable, String className) {
        throwable.setStackTrace(new StackTraceElement[]{new StackTraceElement(className, "run", className + ".java", 7)});
        return throwable;
    }

    @Test
    public void describesAThrowableWithItsSuppressedAndCause() {
        RuntimeException crash = at(new RuntimeException("boom", at(new IllegalStateException("root"), "C")), "A");
        crash.addSuppressed(at(new IOException(), "S"));

        assertEquals("java.lang.RuntimeException", CrashHelper.getCrashName(crash));
        assertEquals("boom", CrashHelper.getCrashMessage(crash));
        assertEquals("", CrashHelper.getCrashMessage(new IOException()));
        List<String> lines = CrashHelper.getCrashStackTraceStringList(crash);
        // The throwable's own frames come first, then each suppressed throwable, then the cause. A
        // missing message prints as "null" inside the list, although getCrashMessage returns ""
        // for it.
        assertEquals(Arrays.asList("A.run(A.java:7)", "Suppressed: java.io.IOException: null", "S.run(S.java:7)",
                "Caused by: java.lang.IllegalStateException: root", "C.run(C.java:7)"), lines);
        assertEquals(String.join("\n", lines), CrashHelper.getAllCrashStackTraceFromStringList(lines));
    }

    @Test
    public void lineCountOutsideTheListMeansAllLines() {
        List<String> lines = Arrays.asList("a", "b", "c");
        // A count from 1 up to the list size keeps that many leading lines; 0, negative counts and
        // counts above the size give every line.
        assertEquals("a\nb", CrashHelper.getCrashStackTraceFromStringList(lines, 2));
        assertEquals("a\nb\nc", CrashHelper.getCrashStackTraceFromStringList(lines, 0));
        assertEquals("a\nb\nc", CrashHelper.getCrashStackTraceFromStringList(lines, -1));
        assertEquals("a\nb\nc", CrashHelper.getCrashStackTraceFromStringList(lines, 5));
        assertEquals("", CrashHelper.getAllCrashStackTraceFromStringList(Collections.emptyList()));
    }
}

/*
 * Builds LogRecord objects by replacing each PLACEHOLDER in a pattern with the next argument, in
 * order. format scans the pattern once. It uses isEscaped and isDoubleEscaped to decide whether a
 * placeholder preceded by backslashes is literal text or still takes a value. Each value goes to
 * appendValue, which renders nulls, plain objects, primitive arrays and nested Object arrays and
 * guards against arrays that contain themselves. extractThrowable detects a trailing Throwable,
 * which is passed on to the LogRecord.
 */
package com.networkbench.agent.impl.logging;

import java.util.HashMap;
import java.util.Map;

public final class MessageFormatter {
    public static final String PLACEHOLDER = wc.a_2.a("", "");
    private static final char ESCAPE = '\\';
    public static final char OPEN_BRACE = '{';
    public static final char CLOSE_BRACE = '}';


    /**
     * Only the last element is examined; a Throwable anywhere else is treated as an ordinary
     * argument.
     */
    public static final Throwable extractThrowable(Object[] objects) {
        if ((objects != null) && (objects.length != 0)) {
            Object lastElement = objects[(objects.length - 1)];
            if ((lastElement instanceof Throwable))
                return (Throwable) lastElement;
        }
        return null;
    }

    public static final LogRecord format(String pattern, Object[] arguments)
    {
        Throwable throwable = extractThrowable(arguments);

        // Without a pattern nothing is formatted; the arguments and any trailing throwable are
        // passed on unchanged.
        if (pattern == null) {
            return new LogRecord(null, arguments, throwable);
        }

        if (arguments == null) {
            return new LogRecord(pattern);
        }

        StringBuffer result = new StringBuffer(pattern.length() + 50);

        int placeholderIndex = 0;
        int patternIndex = 0;

        // Each pass consumes one argument; patternIndex marks the first pattern character not yet
        // copied into result.
        for (placeholderIndex = 0; 
                placeholderIndex < arguments.length; placeholderIndex++)
        {
            int delimIndex = pattern.indexOf(PLACEHOLDER, patternIndex);

            if (delimIndex == -1) {
                // When the whole pattern has no placeholder, the original string is returned
                // rather than the empty buffer.
                if (patternIndex == 0) {
                    return new LogRecord(pattern, arguments, throwable);
                }

                // There are more arguments than placeholders, so the rest of the pattern is copied
                // and the unused arguments do not appear in the text.
                result.append(pattern.substring(patternIndex, pattern.length()));

                return new LogRecord(result.toString(), arguments, throwable);
            }

            if (isEscaped(pattern, delimIndex))
            {
                // A single backslash makes the placeholder literal. The backslash is dropped and
                // an opening brace is written. placeholderIndex is decremented so the same
                // argument goes to the next placeholder. Advancing delimIndex by one makes copying
                // resume right after that brace.
                if (!isDoubleEscaped(pattern, delimIndex))
                {
                    placeholderIndex--;
                    result.append(pattern.substring(patternIndex, delimIndex - 1));
                    result.append('{');
                    delimIndex++;
                }
                else {
                    // With two backslashes, the substring stops before the second one, so one
                    // backslash stays as text and the placeholder still takes the argument.
                    result.append(pattern.substring(patternIndex, delimIndex - 1));
                    Map seenArrays = new HashMap();

                    appendValue(result, arguments[placeholderIndex], seenArrays);
                    delimIndex += 2;
                }

            }
            else
            {
                result.append(pattern.substring(patternIndex, delimIndex));
                // A fresh map for each argument keeps cycle tracking from carrying over between
                // arguments.
                Map seenArrays = new HashMap();

                appendValue(result, arguments[placeholderIndex], seenArrays);
                // Skipping 2 moves just past the placeholder; for example, a placeholder at index
                // 4 copies characters 0 to 3, appends the value and sets patternIndex to 6.
                delimIndex += 2;
            }

            patternIndex = delimIndex;
        }

        // Text after the last used placeholder is copied as is, including any placeholders left
        // without an argument.
        result.append(pattern.substring(patternIndex, pattern.length()));

        if (placeholderIndex < arguments.length - 1) {
            return new LogRecord(result.toString(), arguments, throwable);
        }

        // Every argument has taken a placeholder here, so the record keeps all arguments and has
        // no throwable.
        return new LogRecord(result.toString(), arguments, null);
    }

    /**
     * True when the character just before index is a backslash; index 0 has nothing before it.
     */
    public static final boolean isEscaped(String pattern, int index)
    {
        if (index == 0) {
            return false;
        }

        if (pattern.charAt(index - 1) == '\\') {
            return true;
        }

        return false;
    }

    /**
     * Dispatches on the runtime type. null and non-arrays are written directly, each primitive
     * array type has its own overload, and any other array is a reference array and is cast to
     * Object[].
     */
    private static void appendValue(StringBuffer result, Object value, Map<Object[], ?> seenArrays)
    {
        if (value == null) {
            result.append(wc.a_2.a("", ""));
            return;
        }

        if (!value.getClass().isArray())
        {
            appendSafe(result, value);

            return;
        }

        if ((value instanceof boolean[]))
            appendArray(result, (boolean[]) value);
        else if ((value instanceof byte[]))
            appendArray(result, (byte[]) value);
        else if ((value instanceof char[]))
            appendArray(result, (char[]) value);
        else if ((value instanceof short[]))
            appendArray(result, (short[]) value);
        else if ((value instanceof int[]))
            appendArray(result, (int[]) value);
        else if ((value instanceof long[]))
            appendArray(result, (long[]) value);
        else if ((value instanceof float[]))
            appendArray(result, (float[]) value);
        else if ((value instanceof double[]))
            appendArray(result, (double[]) value);
        else
            appendArray(result, (Object[]) value, seenArrays);
    }

    /**
     * toString can throw; the failure is printed and a fixed text is written in its place, so
     * formatting goes on.
     */
    private static void appendSafe(StringBuffer result, Object value)
    {
        try
        {
            result.append(value.toString());
        }
        catch (Throwable t) {
            t.printStackTrace();
            result.append(wc.a_2.a("", ""));
        }
    }

    /**
     * seenArrays holds the arrays on the current recursion path. An array met again while still on
     * that path is a cycle and is written as fixed text instead of recursing without end. Removing
     * it afterwards means the same array appearing twice side by side is still printed in full
     * both times. HashMap keys compare arrays by identity, because arrays do not override equals.
     */
    private static void appendArray(StringBuffer result, Object[] a, Map<Object[], ?> seenArrays)
    {
        result.append('[');

        if (!seenArrays.containsKey(a)) {
            seenArrays.put(a, null);

            int len = a.length;
            for (int i = 0; i < len; i++) {
                appendValue(result, a[i], seenArrays);
                if (i != len - 1) {
                    result.append(wc.a_2.a("", ""));
                }
            }

            seenArrays.remove(a);
        } else {
            result.append(wc.a_2.a("", ""));
        }

        result.append(']');
    }

    /**
     * The primitive overloads write each element with StringBuffer.append and put the separator
     * only between elements; an empty array gives just the brackets.
     */
    private static void appendArray(StringBuffer result, boolean[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, byte[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, char[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, short[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, int[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, long[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, float[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    private static void appendArray(StringBuffer result, double[] a)
    {
        result.append('[');

        int len = a.length;
        for (int i = 0; i < len; i++) {
            result.append(a[i]);
            if (i != len - 1) {
                result.append(wc.a_2.a("", ""));
            }
        }

        result.append(']');
    }

    /**
     * The one- and two-argument overloads wrap their arguments in an array for the main format, so
     * a Throwable passed here is also checked as the trailing throwable.
     */
    public static final LogRecord format(String pattern, Object arg)
    {
        return format(pattern, new Object[]{arg });
    }

    public static final LogRecord format(String pattern, Object arg1, Object arg2)
    {
        return format(pattern, new Object[]{arg1, arg2 });
    }

    /**
     * Looks two characters back; format calls it only after isEscaped is true, so together they
     * mean two backslashes right before the placeholder.
     */
    public static final boolean isDoubleEscaped(String pattern, int index)
    {
        if ((index >= 2) && (pattern.charAt(index - 2) == '\\')) {
            return true;
        }

        return false;
    }
}

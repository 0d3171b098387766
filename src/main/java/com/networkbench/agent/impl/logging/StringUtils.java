/*
 * Static string helpers for the logging code: emptiness and blankness checks, content comparison
 * of CharSequence values, stack trace text, level names, display text for arrays, and a null
 * check. The class holds no state, and its private constructor prevents instances.
 */
package com.networkbench.agent.impl.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Objects;

public class StringUtils
{
  public static boolean isEmpty(CharSequence a_str)
  {
    return (a_str == null) || (a_str.length() == 0);
  }

  public static boolean isBlank(CharSequence a_str)
  {
    // Blank means null or made only of characters that String.trim removes, which are those up to
    // and including the space character.
    return (a_str == null) || (a_str.toString().trim().length() == 0);
  }

  public static boolean equals(CharSequence a_str1, CharSequence a_str2)
  {
    if (a_str1 == a_str2)
      return true;
    if ((a_str1 == null) || (a_str2 == null))
      return false;

    int length = a_str1.length();
    if (length != a_str2.length())
      return false;

    // Two Strings use String.equals. Other pairs of equal length are compared character by
    // character, so a StringBuilder equals a String with the same text.
    if ((a_str1 instanceof String) && (a_str2 instanceof String))
    {
      return a_str1.equals(a_str2);
    }
    for (int i = 0; i < length; i++) {
      if (a_str1.charAt(i) != a_str2.charAt(i))
        return false;
    }
    return true;
  }

  public static String getStackTrace(Throwable a_throwable)
  {
    if (a_throwable == null)
      return "";
    Throwable cur = a_throwable;
    // An UnknownHostException anywhere in the cause chain yields an empty string, not only one at
    // the top.
    while (cur != null)
    {
      if ((cur instanceof UnknownHostException)) {
        return "";
      }

      cur = cur.getCause();
    }

    // The trace is printed into an in-memory writer and flushed before it is read, so the result
    // holds the full text including causes.
    StringWriter buffer = new StringWriter();
    PrintWriter pw = new PrintWriter(buffer);
    a_throwable.printStackTrace(pw);
    pw.flush();
    return buffer.toString();
  }

  public static String levelName(int level)
  {
    // Levels 2 through 7 match the android.util.Log priorities VERBOSE to ASSERT; any other value
    // gets the default name.
    switch (level) {
    case 2:
      return wc.a_2.a("", "");
    case 3:
      return wc.a_2.a("", "");
    case 4:
      return wc.a_2.a("", "");
    case 5:
      return wc.a_2.a("", "");
    case 6:
      return wc.a_2.a("", "");
    case 7:
      return wc.a_2.a("", "");
    }

    return wc.a_2.a("", "");
  }

  public static String toDisplayString(Object a_o)
  {
    if (a_o == null) {
      return wc.a_2.a("", "");
    }
    if (!a_o.getClass().isArray()) {
      return a_o.toString();
    }
    // Primitive arrays use Arrays.toString and Object arrays use deepToString, so nested arrays
    // show their contents rather than an identity string.
    if ((a_o instanceof boolean[]))
      return Arrays.toString((boolean[])(boolean[])a_o);
    if ((a_o instanceof byte[]))
      return Arrays.toString((byte[])(byte[])a_o);
    if ((a_o instanceof char[]))
      return Arrays.toString((char[])(char[])a_o);
    if ((a_o instanceof short[]))
      return Arrays.toString((short[])(short[])a_o);
    if ((a_o instanceof int[]))
      return Arrays.toString((int[])(int[])a_o);
    if ((a_o instanceof long[]))
      return Arrays.toString((long[])(long[])a_o);
    if ((a_o instanceof float[]))
      return Arrays.toString((float[])(float[])a_o);
    if ((a_o instanceof double[]))
      return Arrays.toString((double[])(double[])a_o);
    if ((a_o instanceof Object[])) {
      return Arrays.deepToString((Object[])(Object[])a_o);
    }

    return wc.a_2.a("", "");
  }

  private StringUtils() {}

  public static <T> T checkNotNull(T object) {
    // Throws NullPointerException for null and otherwise returns the same reference, so it can be
    // used inline.
    return Objects.requireNonNull(object);
  }
}

/*
 * Prints a log message as a framed block through a LogPrinter sink: an opening line, optionally
 * the thread name and a few caller stack frames, a section divider, the message lines, and a
 * closing line. Instances come from Builder, which supplies defaults and a default sink. Messages
 * over 4000 bytes are cut into chunks, and each chunk is printed as its own set of lines inside
 * the same frame.
 */
package com.networkbench.agent.impl.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util4.TextHelper;

public class LogPrinter2 {

  private static final char TOP_LEFT = '┌';
  private static final char BOTTOM_LEFT = '└';

  private static final char MIDDLE_LEFT = '├';
  private static final char VERTICAL_LINE = '│';

  private static final String ALTERNATE_OPENING_LINE = TextHelper.lookupPair("", "");
  private static final String ALTERNATE_CLOSING_LINE = TextHelper.lookupPair("", "");
  private static final String OPENING_LINE = TextHelper.lookupPair("", "");
  private static final String CLOSING_LINE = TextHelper.lookupPair("", "");
  private static final String SECTION_LINE = TextHelper.lookupPair("", "");
  // 每次格式化最大的长度
  private static final int MAX_CHUNK_SIZE = 4000;
  // 查找调用者时起始的栈索引
  private static final int STACK_SKIP_DEPTH = 5;

  /**
   * Number of caller frames printed under the opening line; 0 prints none and also drops the
   * section line before the message.
   */
  private final int stackDepth;
  /**
   * Extra frames skipped past the detected caller before printing starts.
   */
  private final int stackOffset;
  private final boolean showThread;
  @NonNull
  private final LogPrinter sink;

  /**
   * The Builder's tag, used as the start of every formatted tag.
   */
  @Nullable
  private final String tagPrefix;

  @NonNull
  public static Builder builder() {
    return new Builder();
  }

  private void printClosingLine(int logLevel, @Nullable String tag) {
    printLine(logLevel, tag, CLOSING_LINE);
  }

  private void printSectionLine(int logLevel, @Nullable String tag) {
    printLine(logLevel, tag, SECTION_LINE);
  }

  // Use [Builder] instead
  private LogPrinter2(@NonNull Builder builder) {
    StringUtils.checkNotNull(builder);
    stackDepth = builder.methodCount;
    stackOffset = builder.stackOffset;
    showThread = builder.showThread;
    sink = builder.sink;
    tagPrefix = builder.tag;
  }

  private void printMessage(int logLevel, @Nullable String tag, @NonNull String message) {
    StringUtils.checkNotNull(message);
    // Splits on the separator read from a looked-up system property and prints each piece with a
    // looked-up prefix, making one sink call per line.
    String[] lines = message.split(System.getProperty(TextHelper.lookupPair("", "")));
    int lineCount = lines.length;

    for (int index = 0; index < lineCount; ++index) {
      String line = lines[index];
      this.printLine(logLevel, tag, TextHelper.lookupPair("", "") + line);
    }
  }

  private void printLine(int logLevel, @Nullable String tag, @NonNull String message) {
    StringUtils.checkNotNull(message);
    this.sink.println(logLevel, tag, message);
  }

  public void println(int logLevel, @Nullable String tag, @NonNull String message) {
    StringUtils.checkNotNull(message);
    String formattedTag = this.buildTag(tag);
    this.printOpeningLine(logLevel, formattedTag);
    this.printStackTrace(logLevel, formattedTag, this.stackDepth);
    // Size is measured in bytes of the platform default charset, not in characters.
    byte[] bytes = message.getBytes();
    int length = bytes.length;
    if (length <= MAX_CHUNK_SIZE) {
      if (this.stackDepth > 0) {
        this.printSectionLine(logLevel, formattedTag);
      }

      this.printMessage(logLevel, formattedTag, message);
      this.printClosingLine(logLevel, formattedTag);
    } else {
      if (this.stackDepth > 0) {
        this.printSectionLine(logLevel, formattedTag);
      }

      // For example, 9000 bytes print as chunks of 4000, 4000 and 1000 bytes, and printMessage
      // splits each chunk into lines.
      for (int i = 0; i < length; i += MAX_CHUNK_SIZE) {
        int count = Math.min(length - i, MAX_CHUNK_SIZE);
        this.printMessage(logLevel, formattedTag, new String(bytes, i, count));
      }

      this.printClosingLine(logLevel, formattedTag);
    }
  }

  @Nullable
  private String buildTag(@Nullable String tag) {
    // A non-empty tag that differs from the prefix is appended after a looked-up separator; an
    // empty tag or one equal to the prefix yields the prefix alone.
    if (!StringUtils.isEmpty(tag) && !StringUtils.equals(this.tagPrefix, tag)) {
      return this.tagPrefix + TextHelper.lookupPair("", "") + tag;
    }
    return this.tagPrefix;
  }

  private void printOpeningLine(int logLevel, @Nullable String tag) {
    this.printLine(logLevel, tag, OPENING_LINE);
  }

  private void printStackTrace(int logLevel, @Nullable String tag, int stackDepth) {
    StackTraceElement[] trace = Thread.currentThread().getStackTrace();
    // When enabled, the thread name and its divider come before the stack frames.
    if (this.showThread) {
      this.printLine(logLevel, tag, TextHelper.lookupPair("", "") + Thread.currentThread().getName());
      this.printSectionLine(logLevel, tag);
    }

    String level = "";
    // The frames to print start just past the logging frames found by findCallerIndex, shifted by
    // stackOffset.
    int callerStackIndex = this.findCallerIndex(trace) + this.stackOffset;
    // Clamps the depth so the deepest index stays inside the trace: with 20 frames, a caller index
    // of 17 and a depth of 5, the depth becomes 2 and frames 19 and 18 print.
    if (stackDepth + callerStackIndex > trace.length) {
      stackDepth = trace.length - callerStackIndex - 1;
    }
    // Counts down so outer frames print first, and each nearer frame is indented three more
    // spaces.
    for (int i = stackDepth; i > 0; --i) {
      int stackIndex = i + callerStackIndex;
      if (stackIndex < trace.length) {
        this.printLine(logLevel, tag, "" + level + this.simpleClassName(trace[stackIndex].getClassName())
            + TextHelper.lookupPair("", "") + trace[stackIndex].getMethodName() + " "
            + TextHelper.lookupPair("", "") + trace[stackIndex].getFileName() + TextHelper.lookupPair("", "")
            + trace[stackIndex].getLineNumber() + TextHelper.lookupPair("", ""));
        level = level + "   ";
      }
    }

  }

  public static class Builder {

    public int methodCount;
    public int stackOffset;

    public boolean showThread;
    @Nullable
    public LogPrinter sink;
    @Nullable
    public String tag;

    @NonNull
    public Builder setMethodCount(int methodCount) {
      this.methodCount = methodCount;
      return this;
    }

    private Builder() {
      // Defaults are two frames, no offset, no thread name and a looked-up tag.
      this.methodCount = 2;
      this.stackOffset = 0;
      this.showThread = false;
      this.tag = TextHelper.lookupPair("", "");
    }

    @NonNull
    public Builder setShowThread(boolean showThread) {
      this.showThread = showThread;
      return this;
    }

    @NonNull
    public Builder setSink(@Nullable LogPrinter sink) {
      this.sink = sink;
      return this;
    }

    @NonNull
    public Builder setTag(@Nullable String tag) {
      this.tag = tag;
      return this;
    }

    @NonNull
    public LogPrinter2 build() {
      // A missing sink is replaced with a new LogPrinter, so the built printer always has
      // somewhere to write.
      if (this.sink == null) {
        this.sink = new LogPrinter();
      }

      return new LogPrinter2(this);
    }

    @NonNull
    public Builder setStackOffset(int stackOffset) {
      this.stackOffset = stackOffset;
      return this;
    }
  }

  private String simpleClassName(@NonNull String className) {
    StringUtils.checkNotNull(className);
    // Returns the text after the last looked-up separator; when the separator is absent,
    // lastIndexOf gives -1 and the whole name is kept.
    int lastDotPosition = className.lastIndexOf(TextHelper.lookupPair("", ""));
    return className.substring(lastDotPosition + 1);
  }

  private int findCallerIndex(@NonNull StackTraceElement[] stackTrace) {
    StringUtils.checkNotNull(stackTrace);
    // Scanning skips the first five frames and returns the index just before the first frame
    // outside TagLogger and LogDispatcher, or -1 if every remaining frame belongs to them.
    for (int i = STACK_SKIP_DEPTH; i < stackTrace.length; i++) {
      String className = stackTrace[i].getClassName();
      if (!className.equals(TagLogger.class.getName())
          && !className.equals(LogDispatcher.class.getName())) {
        return i - 1;
      }
    }
    return -1;

  }
}

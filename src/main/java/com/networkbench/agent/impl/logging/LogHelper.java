/*
 * Subclasses AgentLog and adds or overrides no members.
 */
package com.networkbench.agent.impl.logging;

public class LogHelper extends AgentLog {
}

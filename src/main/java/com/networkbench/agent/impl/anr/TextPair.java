/*
 * Mutable holder for a pair of public strings, both given initial values by the constructor.
 */
package com.networkbench.agent.impl.anr;

public class TextPair {
    public String primaryText;
    public String secondaryText;

    public TextPair() {
        this.primaryText = wc.a_2.a("", "");
        this.secondaryText = wc.a_2.a("", "");
    }
}

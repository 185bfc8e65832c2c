// Stand-in for Brigadier (not served here): a small working replacement with only what the mod and its host call.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public class ParseResults<S> {
    /** One matched token: its node, where it sits in the input, and its parsed value (null for literals). */
    record Step<S>(CommandNode<S> node, int start, int end, Object value) {
    }

    private final String input;
    private final S source;
    private final List<Step<S>> steps;
    private final CommandSyntaxException exception;

    ParseResults(String input, S source, List<Step<S>> steps, CommandSyntaxException exception) {
        this.input = input;
        this.source = source;
        this.steps = List.copyOf(steps);
        this.exception = exception;
    }

    public String getInput() {
        return input;
    }

    public S getSource() {
        return source;
    }

    /** The error that stopped parsing, or null when every token matched. */
    public CommandSyntaxException getException() {
        return exception;
    }

    List<Step<S>> steps() {
        return steps;
    }
}

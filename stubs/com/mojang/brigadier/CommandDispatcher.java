// Stand-in for Brigadier (not served here): a small working replacement with only what the mod and its host call.
package com.mojang.brigadier;

import com.mojang.brigadier.ParseResults.Step;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Walks the tree token by token; stops at the first token no visible child accepts. */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        List<Step<S>> steps = new ArrayList<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int start = reader.getCursor();
            try {
                Step<S> step = matchChild(node, reader, source);
                if (step == null) {
                    String message = node != root && node.getChildren().isEmpty() ? "Trailing input" : UNKNOWN;
                    throw error(message, input, start);
                }
                steps.add(step);
                node = step.node();
            } catch (CommandSyntaxException e) {
                error = e;
                break;
            }
            if (reader.canRead()) {
                reader.skip();
            }
        }
        return new ParseResults<>(input, source, steps, error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) {
            throw parse.getException();
        }
        String input = parse.getInput();
        List<Step<S>> steps = parse.steps();
        Step<S> last = steps.isEmpty() ? null : steps.get(steps.size() - 1);
        if (last == null || last.end() != input.length() || last.node().getCommand() == null) {
            // This stub uses one message for every case, where Brigadier tells an unknown command
            // apart from an incorrect argument.
            throw error(UNKNOWN, input, input.length());
        }
        CommandContext<S> context = new CommandContext<>(parse.getSource(), argumentsBefore(steps, last.end()));
        // Only the last node's command runs, once. Brigadier also follows redirects and forks,
        // which this stub does not.
        return last.node().getCommand().run(context);
    }

    /** Offers completions for the last (possibly empty) token, from the node the earlier tokens reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.getInput();
        int start = input.lastIndexOf(' ') + 1;
        CommandNode<S> parent = root;
        int parentEnd = -1;
        for (Step<S> step : parse.steps()) {
            if (step.end() >= start) {
                break;
            }
            parent = step.node();
            parentEnd = step.end();
        }
        if (parentEnd + 1 != start) {
            return CompletableFuture.completedFuture(new Suggestions(List.of()));
        }
        CommandContext<S> context = new CommandContext<>(parse.getSource(), argumentsBefore(parse.steps(), start));
        SuggestionsBuilder literals = new SuggestionsBuilder(input, start);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : visibleChildren(parent, parse.getSource())) {
            if (child instanceof LiteralCommandNode) {
                literals.suggest(child.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    futures.add(argument.getCustomSuggestions().getSuggestions(context, new SuggestionsBuilder(input, start)));
                } catch (CommandSyntaxException ignored) {
                    // offers nothing here
                }
            }
        }
        futures.add(0, literals.buildFuture());
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(futures.stream().map(CompletableFuture::join).toList()));
    }

    private Step<S> matchChild(CommandNode<S> node, StringReader reader, S source) throws CommandSyntaxException {
        String input = reader.getString();
        int start = reader.getCursor();
        int space = input.indexOf(' ', start);
        int end = space < 0 ? input.length() : space;
        List<CommandNode<S>> children = visibleChildren(node, source);
        for (CommandNode<S> child : children) {
            if (child instanceof LiteralCommandNode && child.getName().equals(input.substring(start, end))) {
                reader.setCursor(end);
                return new Step<>(child, start, end, null);
            }
        }
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : children) {
            if (!(child instanceof ArgumentCommandNode<S, ?> argument)) {
                continue;
            }
            try {
                Object value = argument.getType().parse(reader);
                if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                    return new Step<>(child, start, reader.getCursor(), value);
                }
                if (failure == null && reader.getCursor() > start) {
                    failure = error("Trailing input", input, reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                if (failure == null) {
                    failure = e;
                }
            }
            reader.setCursor(start);
        }
        if (failure != null) {
            throw failure;
        }
        return null;
    }

    private List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        List<CommandNode<S>> visible = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) {
                visible.add(child);
            }
        }
        return visible;
    }

    private static <S> Map<String, Object> argumentsBefore(List<Step<S>> steps, int limit) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (Step<S> step : steps) {
            if (step.end() <= limit && step.value() != null) {
                arguments.put(step.node().getName(), step.value());
            }
        }
        return arguments;
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        // Brigadier shows at most ten characters before the cursor, prefixed with "...". This stub
        // shows the whole prefix.
        String where = " at position " + cursor + ": " + input.substring(0, cursor) + "<--[HERE]";
        return new CommandSyntaxException(message + where);
    }
}

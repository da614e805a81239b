// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses a line word by word and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Parses input (without a leading '/') from the root: at each node a literal child whose word matches
     * and whose requirement passes, else an argument child (requirement passes) whose type parses the text
     * up to a space or the end. Runs the command of the last node and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip(); // the space that ended the previous word
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode<S> literal && child.canUse(source)
                        && input.startsWith(literal.getLiteral(), start)) {
                    int end = start + literal.getLiteral().length();
                    if (end == input.length() || input.charAt(end) == ' ') {
                        reader.setCursor(end);
                        next = child;
                        break;
                    }
                }
            }
            // Unlike Brigadier, which parses each fitting child onward and keeps the best result,
            // this stub takes the first argument child that parses and never backtracks.
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null) break;
                if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ')
                        throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(reader);
                    arguments.put(argument.getName(), value);
                    next = child;
                } catch (CommandSyntaxException e) {
                    if (argumentError == null) argumentError = e;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (argumentError != null) throw argumentError;
                throw (node == root ? BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND
                        : BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT).createWithContext(reader);
            }
            node = next;
        }
        if (node == root) throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
        if (node.getCommand() == null) throw BuiltInExceptions.DISPATCHER_INCOMPLETE_COMMAND.createWithContext(reader);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}

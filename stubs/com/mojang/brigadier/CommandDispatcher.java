// Stand-in for Brigadier's CommandDispatcher: the registered command trees, and a parser that
// walks a line word by word through the nodes the source may see and runs the last node's command.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        Command<S> command = null;
        Map<String, Object> parsed = new HashMap<>();
        // Words are split on whitespace, and the first visible child that accepts a word is taken
        // without backtracking, whereas Brigadier reads with a StringReader and weighs every
        // matching branch.
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> match = null;
            CommandSyntaxException refused = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.requirement.test(source)) {
                    continue;
                }
                try {
                    if (child.accept(word, parsed)) {
                        match = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    refused = e;
                }
            }
            if (match == null) {
                throw refused != null ? refused : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
            }
            children = match.arguments;
            command = match.command;
        }
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        }
        return command.run(new CommandContext<>(source, parsed));
    }
}

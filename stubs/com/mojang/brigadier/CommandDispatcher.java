// Stand-in for Brigadier's CommandDispatcher (Brigadier is not served here): literal command trees.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Host side: runs a command line (without the slash); unknown or incomplete commands throw. */
    public int execute(String input, S source) {
        String[] words = input.trim().split("\\s+");
        for (LiteralArgumentBuilder<S> root : roots) {
            Command<S> command = root.find(words, 0);
            if (command != null) return command.run(new CommandContext<>());
        }
        // Brigadier throws CommandSyntaxException; this stub throws IllegalArgumentException
        // instead.
        throw new IllegalArgumentException("Unknown or incomplete command: " + input);
    }
}

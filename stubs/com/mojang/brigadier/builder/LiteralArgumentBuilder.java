// Stand-in for Brigadier's LiteralArgumentBuilder (Brigadier is not served here): a node matching one word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    /** Host side: the command at the end of these words below this node, or null. */
    public Command<S> find(String[] words, int at) {
        if (!words[at].equals(literal)) return null;
        if (at == words.length - 1) return command;
        for (ArgumentBuilder<S, ?> child : children) {
            // Unlike Brigadier, this stub matches literal children only.
            Command<S> found = ((LiteralArgumentBuilder<S>) child).find(words, at + 1);
            if (found != null) return found;
        }
        return null;
    }
}

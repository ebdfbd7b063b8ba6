// Stand-in for Brigadier's CommandContext (Brigadier is not served here): handed to a running command.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}

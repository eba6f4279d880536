// Stand-in for Brigadier's CommandSyntaxException: a command line the parser refuses.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}

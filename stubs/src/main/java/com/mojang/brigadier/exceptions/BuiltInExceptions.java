// Stand-in for Brigadier's built-in exceptions: the errors the reader, DoubleArgumentType and the dispatcher throw.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Unlike Brigadier, where these error kinds are private fields reached through instance methods
 * such as dispatcherUnknownCommand() on CommandSyntaxException.BUILT_IN_EXCEPTIONS, this stub
 * exposes a few of them as public static constants.
 */
public final class BuiltInExceptions {
    private BuiltInExceptions() {
    }

    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown command");
    public static final SimpleCommandExceptionType DISPATCHER_INCOMPLETE_COMMAND = simple("Unknown or incomplete command");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
            simple("Expected whitespace to end one argument, but found trailing data");
    public static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = simple("Expected double");
    public static final DynamicCommandExceptionType READER_INVALID_DOUBLE =
            new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid double '" + value + "'"));
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_LOW =
            new Dynamic2CommandExceptionType((found, min) -> new LiteralMessage("Double must not be less than " + min + ", found " + found));
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_HIGH =
            new Dynamic2CommandExceptionType((found, max) -> new LiteralMessage("Double must not be more than " + max + ", found " + found));

    private static SimpleCommandExceptionType simple(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message));
    }
}

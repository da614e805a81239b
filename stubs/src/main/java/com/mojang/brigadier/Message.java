// Stand-in for Brigadier's Message: a text that can be shown as a string.
package com.mojang.brigadier;

public interface Message {
    String getString();
}

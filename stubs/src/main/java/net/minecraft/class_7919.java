// Stand-in for Minecraft 1.21.1 Tooltip (class_7919): the hover text of a widget.
package net.minecraft;

import java.util.List;

public class class_7919 {
    private final class_2561 content;

    private class_7919(class_2561 content) {
        this.content = content;
    }

    public static class_7919 method_47407(class_2561 content) {
        return new class_7919(content);
    }

    public List<class_2561> getLines() {
        // Always one unwrapped line; the game splits the text to a limited width.
        return List.of(content);
    }
}

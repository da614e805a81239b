// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): the kind of a screen, registered by id.
package net.minecraft;

public class class_3917<T extends class_1703> {
    protected class_3917() {
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41187.getId(this));
    }
}

// Stand-in for Minecraft 1.21.1 ShapeContext (class_3726): who asks for a shape.
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() {};
}

// Stand-in for Minecraft 1.21.1 ItemUsageContext (class_1838): who uses which stack on which block.
package net.minecraft;

public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hit;

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public class_1657 method_8036() { return player; }
    public class_2338 method_8037() { return hit.getBlockPos(); }
    public class_1937 method_8045() { return world; }
    public class_1268 getHand() { return hand; }
    public class_1799 getStack() { return player.method_5998(hand); }

    /**
     * A null player throws here; Minecraft gives north when there is no player.
     */
    public class_2350 method_8042() {
        return player.getHorizontalFacing();
    }
}

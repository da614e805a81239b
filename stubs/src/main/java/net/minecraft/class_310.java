// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): the integrated client; one current player and screen at a time.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_310 {
    /**
     * Fixed size; Minecraft sizes screens from the window's scaled size.
     */
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_636 field_1761 = new class_636();
    public final class_327 field_1772 = new class_327();
    public ClientWorld world;
    public class_437 currentScreen;
    private final Map<class_746, class_437> screens = new HashMap<>();
    private final class_918 itemRenderer = new class_918();
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderManager = new class_776();
    private final class_1092 bakedModelManager = new class_1092();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Makes the player's client view current, with the screen it has open. */
    public void switchTo(class_746 player) {
        if (field_1724 == player) return;
        if (field_1724 != null) screens.put(field_1724, currentScreen);
        field_1724 = player;
        currentScreen = player == null ? null : screens.remove(player);
    }

    /**
     * A null screen just closes the current one; Minecraft shows the title screen when no world is
     * loaded, or the death screen for a dead player.
     */
    public void setScreen(class_437 screen) {
        if (currentScreen != null) currentScreen.method_25432();
        currentScreen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** Forgets a player's client view (disconnect or restart). */
    public void forget(class_746 player) {
        if (field_1724 == player) {
            field_1724 = null;
            currentScreen = null;
        }
        screens.remove(player);
    }

    public class_918 method_1480() { return itemRenderer; }
    public class_1144 method_1483() { return soundManager; }
    public class_776 method_1541() { return blockRenderManager; }
    public class_1092 method_1554() { return bakedModelManager; }
}

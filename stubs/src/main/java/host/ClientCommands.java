// The console commands that act on the client side: slot clicks, screens and their widgets, block-entity renders, the HUD and tooltips.
package host;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_5616;
import net.minecraft.class_5684;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ClientCommands {
    /** Minecraft's default overlay (no hurt tint, no white flash). */
    private static final int DEFAULT_OVERLAY = 10 << 16;
    /** The last mouse position of each client player, in screen coordinates. */
    private static final Map<class_746, int[]> MOUSE = new WeakHashMap<>();

    private ClientCommands() {
    }

    /** Runs a client-side command; false when the command is not one of these. */
    public static boolean run(Host host, String command, String[] args) throws Exception {
        switch (command) {
            case "slot" -> slot(host, need(args, 2, "slot NAME INDEX [left|right|shift|swap N]"));
            case "screen" -> screen(host.client(need(args, 1, "screen NAME")[0]));
            case "press" -> press(host, need(args, 2, "press NAME LABEL|#N [shift]"));
            case "type" -> type(host, need(args, 2, "type NAME #N TEXT"));
            case "key" -> key(host, need(args, 2, "key NAME CODE"));
            case "mouse" -> mouse(host, need(args, 3, "mouse NAME X Y"));
            case "scroll" -> scroll(host, need(args, 4, "scroll NAME X Y AMOUNT"));
            case "close" -> close(host, need(args, 1, "close NAME"));
            case "render" -> render(host, need(args, 3, "render X Y Z"));
            case "hud" -> hud(host.client(need(args, 1, "hud NAME")[0]));
            case "tooltip" -> tooltip(host, need(args, 2, "tooltip NAME SLOT"));
            default -> {
                return false;
            }
        }
        return true;
    }

    /** One client tick of every player's open screen (for the host's tick command, as the client ticks its screen each tick). */
    public static void tickScreens(MinecraftServer server) {
        class_310 client = class_310.method_1551();
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            client.switchTo(player.networkHandler.clientPlayer);
            if (client.currentScreen != null) client.currentScreen.tick();
        }
    }

    private static String[] need(String[] args, int n, String usage) {
        if (args.length < n) throw new IllegalArgumentException("usage: " + usage);
        return args;
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + s);
        }
    }

    private static void out(class_746 player, String line) {
        MinecraftServer.output.accept("[" + player.method_7334().getName() + "] " + line);
    }

    private static int[] mouse(class_746 player) {
        return MOUSE.computeIfAbsent(player, p -> new int[2]);
    }

    private static class_437 openScreen(class_746 player) {
        class_437 screen = class_310.method_1551().currentScreen;
        if (screen == null) throw new IllegalArgumentException("no screen open");
        return screen;
    }

    /** Client time passes before the input: the screen ticks and draws a frame at the mouse, so hover state is current. */
    private static class_437 frame(class_746 player) {
        class_437 screen = openScreen(player);
        screen.tick();
        screen = openScreen(player);
        int[] m = mouse(player);
        screen.renderWithTooltip(new class_332(screen.width, screen.height), m[0], m[1], 0);
        return screen;
    }

    /** A slot click in the open screen (the player's inventory when none is open). */
    private static void slot(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        class_1703 handler = player.field_7512;
        int index = integer(a[1]);
        if (index < 0 || index >= handler.field_7761.size()) {
            throw new IllegalArgumentException("no slot " + index + " (the screen has " + handler.field_7761.size() + ")");
        }
        String mode = a.length > 2 ? a[2] : "left";
        int button = 0;
        class_1713 action;
        switch (mode) {
            case "left" -> action = class_1713.field_7790;
            case "right" -> {
                action = class_1713.field_7790;
                button = 1;
            }
            case "shift" -> action = class_1713.field_7794;
            case "swap" -> {
                action = class_1713.field_7791;
                button = integer(need(a, 4, "slot NAME INDEX swap N")[3]);
                if ((button < 0 || button > 8) && button != class_1661.OFF_HAND_SLOT) throw new IllegalArgumentException("swap with hotbar 0-8 or 40");
            }
            default -> throw new IllegalArgumentException("left, right, shift or swap N, not " + mode);
        }
        class_310.method_1551().field_1761.clickSlot(handler.field_7763, index, button, action);
    }

    /** Ticks and renders the screen at the mouse; prints its type, title, every draw and every widget. */
    private static void screen(class_746 player) {
        class_437 screen = class_310.method_1551().currentScreen;
        if (screen != null) screen.tick();
        screen = class_310.method_1551().currentScreen;
        if (screen == null) {
            out(player, "screen: none");
            return;
        }
        int[] m = mouse(player);
        class_332 context = new class_332(screen.width, screen.height);
        screen.renderWithTooltip(context, m[0], m[1], 0);
        StringBuilder head = new StringBuilder("screen: ");
        if (screen instanceof class_465<?> handled) {
            head.append(handled.getScreenHandler().getType()).append(" \"").append(screen.getTitle().getString()).append("\" at ")
                    .append(handled.getX()).append(' ').append(handled.getY()).append(" size ")
                    .append(handled.getBackgroundWidth()).append('x').append(handled.getBackgroundHeight());
        } else {
            head.append(screen.getClass().getSimpleName()).append(" \"").append(screen.getTitle().getString()).append('"');
        }
        out(player, head.append(" mouse ").append(m[0]).append(' ').append(m[1]).toString());
        for (String draw : context.draws()) out(player, "draw: " + draw);
        int buttons = 0;
        int fields = 0;
        for (class_364 child : screen.children()) {
            if (child instanceof class_4185 b) out(player, "widget: button #" + buttons++ + " " + describe(b));
            else if (child instanceof class_342 f) out(player, "widget: field #" + fields++ + " " + describe(f));
        }
        if (screen instanceof class_465<?> handled) {
            class_1703 handler = handled.getScreenHandler();
            for (class_1735 slot : handler.field_7761) {
                if (slot.method_7681()) {
                    out(player, "slot " + slot.field_7874 + ": " + stack(slot.method_7677()) + " at "
                            + (handled.getX() + slot.field_7873) + " " + (handled.getY() + slot.field_7872));
                }
            }
            if (!handler.getCursorStack().method_7960()) out(player, "cursor: " + stack(handler.getCursorStack()));
        }
    }

    private static String stack(class_1799 stack) {
        return stack.method_7947() + " " + class_7923.field_41178.getId(stack.method_7909());
    }

    private static String describe(class_339 w) {
        StringBuilder sb = new StringBuilder("\"" + w.getMessage().getString() + "\"");
        if (w instanceof class_342 f) sb.replace(0, sb.length(), "\"" + f.method_1882() + "\" max " + f.getMaxLength());
        sb.append(" at ").append(w.getX()).append(' ').append(w.getY()).append(" size ").append(w.getWidth()).append('x').append(w.getHeight());
        if (w instanceof class_342 f) sb.append(f.isEditable() ? " editable" : " locked");
        else sb.append(w.field_22763 ? " active" : " inactive");
        sb.append(w.field_22764 ? " visible" : " hidden");
        if (w.method_25370()) sb.append(" focused");
        if (w.getTooltip() != null) {
            sb.append(" tooltip");
            for (class_2561 line : w.getTooltip().getLines()) sb.append(" \"").append(line.getString()).append('"');
        }
        return sb.toString();
    }

    private static <T> List<T> widgets(class_437 screen, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (class_364 child : screen.children()) if (type.isInstance(child)) found.add(type.cast(child));
        return found;
    }

    /** Presses a button (by its text or #index among the buttons) with a left click at its centre. */
    private static void press(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        List<String> rest = new ArrayList<>(Arrays.asList(a).subList(1, a.length));
        boolean shift = rest.size() > 1 && rest.get(rest.size() - 1).equals("shift");
        if (shift) rest.remove(rest.size() - 1);
        String label = String.join(" ", rest);
        class_437 screen = frame(player);
        List<class_4185> buttons = widgets(screen, class_4185.class);
        class_4185 button;
        int index;
        if (label.matches("#\\d+")) {
            index = integer(label.substring(1));
            if (index >= buttons.size()) throw new IllegalArgumentException("no button " + label + " (the screen has " + buttons.size() + ")");
            button = buttons.get(index);
        } else {
            List<class_4185> named = buttons.stream().filter(b -> b.getMessage().getString().equalsIgnoreCase(label)).toList();
            if (named.size() > 1) named = named.stream().filter(b -> b.field_22764).toList();
            if (named.isEmpty()) throw new IllegalArgumentException("no button \"" + label + "\"");
            if (named.size() > 1) throw new IllegalArgumentException(named.size() + " buttons read \"" + label + "\": use #N");
            button = named.get(0);
            index = buttons.indexOf(button);
        }
        String name = "button #" + index + " \"" + button.getMessage().getString() + "\"";
        if (!button.field_22764) throw new IllegalArgumentException(name + " is hidden");
        if (!button.field_22763) throw new IllegalArgumentException(name + " is inactive");
        int x = button.getX() + button.getWidth() / 2;
        int y = button.getY() + button.getHeight() / 2;
        int[] m = mouse(player);
        m[0] = x;
        m[1] = y;
        class_437.shiftDown = shift;
        try {
            screen.method_25402(x, y, 0);
        } finally {
            class_437.shiftDown = false;
        }
        if (class_310.method_1551().currentScreen == screen && screen.getFocused() != button) {
            throw new IllegalStateException("the click at " + x + " " + y + " did not reach " + name);
        }
    }

    /** Focuses text field #N, clears it and types the text key by key. */
    private static void type(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        if (!a[1].matches("#\\d+")) throw new IllegalArgumentException("usage: type NAME #N TEXT");
        int index = integer(a[1].substring(1));
        String text = String.join(" ", Arrays.asList(a).subList(2, a.length));
        class_437 screen = frame(player);
        List<class_342> fields = widgets(screen, class_342.class);
        if (index >= fields.size()) throw new IllegalArgumentException("no text field #" + index + " (the screen has " + fields.size() + ")");
        class_342 field = fields.get(index);
        if (!field.field_22764) throw new IllegalArgumentException("text field #" + index + " is hidden");
        if (!field.isEditable()) throw new IllegalArgumentException("text field #" + index + " is not editable");
        screen.setFocused(field);
        field.method_1852("");
        for (char c : text.toCharArray()) screen.method_25400(c, 0);
        out(player, "field #" + index + ": \"" + field.method_1882() + "\"");
    }

    private static void key(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        int code = integer(a[1]);
        frame(player).method_25404(code, 0, 0);
    }

    private static void mouse(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        int[] m = moveMouse(player, a);
        frame(player).method_25402(m[0], m[1], 0);
    }

    /** Moves the player's mouse to the X Y of the arguments over the open screen. */
    private static int[] moveMouse(class_746 player, String[] a) {
        openScreen(player);
        int[] m = mouse(player);
        m[0] = integer(a[1]);
        m[1] = integer(a[2]);
        return m;
    }

    private static void scroll(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        int[] m = moveMouse(player, a);
        double amount;
        try {
            amount = Double.parseDouble(a[3]);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + a[3]);
        }
        frame(player).method_25401(m[0], m[1], 0, amount);
    }

    /** Closes the screen as Escape does. */
    private static void close(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        openScreen(player).method_25404(256, 0, 0);
    }

    /** Runs the block-entity renderer of the client world's block entity at the position and prints its draws. */
    private static void render(Host host, String[] a) {
        class_1937 world = class_310.method_1551().world;
        class_2338 pos = new class_2338(integer(a[0]), integer(a[1]), integer(a[2]));
        class_2586 be = world.method_8321(pos);
        if (be == null) throw new IllegalArgumentException("no block entity at " + a[0] + " " + a[1] + " " + a[2]);
        String type = String.valueOf(class_7923.field_41181.getId(be.getType()));
        class_827<class_2586> renderer = class_5616.create(be.getType());
        if (renderer == null) throw new IllegalArgumentException("no renderer for " + type);
        class_4597.Recording consumers = new class_4597.Recording();
        class_4587 matrices = new class_4587();
        renderer.method_3569(be, 0.0F, matrices, consumers, class_761.method_23794(world, pos), DEFAULT_OVERLAY);
        String where = "[render] " + a[0] + " " + a[1] + " " + a[2] + " ";
        MinecraftServer.output.accept(where + type + ": " + consumers.draws().size() + " draws");
        for (String draw : consumers.draws()) MinecraftServer.output.accept(where + draw);
        if (!matrices.isEmpty()) throw new IllegalStateException("the renderer left pushed matrices on the stack");
    }

    /** Runs the HUD callbacks for the player's client on a 480 x 270 window and prints the draws. */
    private static void hud(class_746 player) {
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(context, class_9779.ZERO);
        out(player, "hud: " + context.draws().size() + " draws");
        for (String draw : context.draws()) out(player, "draw: " + draw);
        if (!context.method_51448().isEmpty()) throw new IllegalStateException("the HUD left pushed matrices on the stack");
    }

    /** The tooltip of a stack in the client inventory: its lines, then its tooltip component's size and draws. */
    private static void tooltip(Host host, String[] a) {
        class_746 player = host.client(a[0]);
        int slot = integer(a[1]);
        class_1661 inventory = player.method_31548();
        if (slot < 0 || slot >= inventory.method_5439()) throw new IllegalArgumentException("no inventory slot " + slot);
        class_1799 stack = inventory.method_5438(slot);
        if (stack.method_7960()) throw new IllegalArgumentException("inventory slot " + slot + " is empty");
        class_310 client = class_310.method_1551();
        out(player, "tooltip: " + stack(stack));
        for (class_2561 line : class_437.method_25408(client, stack)) {
            out(player, "line: \"" + line.getString() + "\"" + (line.getColor() >= 0 ? " " + class_332.color(line.getColor() | 0xFF000000) : ""));
        }
        class_5684 component = stack.method_7909().method_32346(stack)
                .map(data -> TooltipComponentCallback.EVENT.invoker().getComponent(data)).orElse(null);
        if (component == null) return;
        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
        component.method_32666(client.field_1772, 0, 0, context);
        out(player, "component: " + component.method_32664(client.field_1772) + "x" + component.method_32661());
        for (String draw : context.draws()) out(player, "draw: " + draw);
    }
}

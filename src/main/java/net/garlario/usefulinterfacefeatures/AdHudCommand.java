/*
 * Gives the `/adhud` command two entry paths that share the same helpers. The first is a Brigadier
 * tree registered through `RegisterCommandsEvent`, which only knows config, toggle, reload, save
 * and load. The second is a chat listener that cancels any message starting with `/adhud` and
 * parses the full set of subcommands itself, including presets, export and waypoints. Parsing runs
 * inside a task queued with `execute`. Feedback goes through `reply` into the static `pending`
 * list, and the end-of-tick handler sends that list to the player as chat lines. Messages
 * therefore appear on a later tick than the command that produced them.
 */
package net.garlario.usefulinterfacefeatures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@OnlyIn(Dist.CLIENT)
public class AdHudCommand {

    private static final String PREFIX = "/adhud";
    /**
     * Filled only by `reply` and drained only by `onClientTick`. It is shared by every handler in
     * this class.
     */
    private static final List<String> pending = new ArrayList<>();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Every branch returns 1. Toggle and reload queue no reply here, unlike the chat path.
        // Config, save and load are deferred to a task queued with `execute` rather than run
        // inside the command callback.
        dispatcher.register(Commands.m_82127_("adhud")
                .then(Commands.m_82127_("config")
                        .executes(ctx -> {
                            Minecraft.m_91087_().execute(() ->
                                    Minecraft.m_91087_().m_91152_(new AdHudConfigScreen()));
                            return 1;
                        }))
                .then(Commands.m_82127_("toggle")
                        .executes(ctx -> {
                            AdHudConfig.showHud = !AdHudConfig.showHud;
                            return 1;
                        }))
                .then(Commands.m_82127_("reload")
                        .executes(ctx -> {
                            AdHudConfig.loadFromConfig();
                            return 1;
                        }))
                .then(Commands.m_82127_("save")
                        .executes(ctx -> {
                            Minecraft.m_91087_().execute(AdHudCommand::saveFile);
                            return 1;
                        }))
                .then(Commands.m_82127_("load")
                        .executes(ctx -> {
                            Minecraft.m_91087_().execute(AdHudCommand::loadFile);
                            return 1;
                        })));
    }

    @SubscribeEvent
    public static void onChatSent(ClientChatEvent chatEvent) {
        String message = chatEvent.getMessage();
        if (message == null) return;
        String trimmed = message.trim();
        // The match is case-insensitive and only checks the start, so `/AdHud toggle` is handled
        // here too.
        if (!trimmed.toLowerCase(Locale.ROOT).startsWith(PREFIX)) return;

        // Cancelled before handling, so a matching line is consumed even when its subcommand turns
        // out to be unknown.
        chatEvent.setCanceled(true);
        Minecraft.m_91087_().execute(() -> handle(trimmed));
    }

    private static void handle(String message) {
        // `parts[0]` is the prefix itself and `parts[1]` the subcommand. For example, `/adhud wp
        // add My Home` splits into five tokens.
        String[] parts = message.trim().split("\\s+");
        if (parts.length < 2) {
            reply(AdHudLang.get("adhud.cmd.usage"));
            return;
        }

        String sub = parts[1].toLowerCase(Locale.ROOT);
        // Several aliases map to the same action, such as `config`, `settings` and `gui`. Anything
        // unrecognised gets the usage text.
        switch (sub) {
            case "config", "settings", "gui" -> openConfig();
            case "toggle" -> toggleHud();
            case "reload" -> {
                AdHudConfig.loadFromConfig();
                reply(AdHudLang.get("adhud.set.saved"));
            }
            case "preset" -> preset(parts);
            case "export" -> export();
            case "save", "savefile" -> saveFile();
            case "load", "loadfile" -> loadFile();
            case "wp", "waypoint" -> waypoint(parts);
            default -> reply(AdHudLang.get("adhud.cmd.usage"));
        }
    }

    private static void openConfig() {
        Minecraft mc = Minecraft.m_91087_();
        // Does nothing when `f_91074_` is null, so no screen opens without it.
        if (mc.f_91074_ == null) return;
        mc.m_91152_(new AdHudConfigScreen());
    }

    private static void toggleHud() {
        AdHudConfig.showHud = !AdHudConfig.showHud;
        reply(AdHudLang.get("adhud.button.hud") + ": "
                + (AdHudConfig.showHud
                        ? AdHudLang.get("adhud.set.on")
                        : AdHudLang.get("adhud.set.off")));
    }

    private static void preset(String[] parts) {
        if (parts.length < 3) {
            reply(AdHudLang.get("adhud.cmd.usage"));
            return;
        }

        // Preset names map to the fixed PRESET_ ids; any other name is rejected before the config
        // changes.
        String name = parts[2].toLowerCase(Locale.ROOT);
        int id;
        if (name.equals("classic")) {
            id = AdHudConfig.PRESET_CLASSIC;
        } else if (name.equals("minimal")) {
            id = AdHudConfig.PRESET_MINIMAL;
        } else if (name.equals("pvp")) {
            id = AdHudConfig.PRESET_PVP;
        } else if (name.equals("craft")) {
            id = AdHudConfig.PRESET_CRAFT;
        } else {
            reply(AdHudLang.get("adhud.cmd.unknown_preset"));
            return;
        }

        // The preset is applied and persisted before the reply. The reply uses the display name
        // returned for the id, not the typed word.
        AdHudConfig.applyPreset(id);
        AdHudConfig.saveToConfig();
        reply(AdHudConfig.getPresetName(id) + " §7- " + AdHudLang.get("adhud.set.saved"));
    }

    private static void export() {
        Minecraft mc = Minecraft.m_91087_();
        try {
            // Any exception from this call or from building the summary is caught and reported as
            // the failure message.
            mc.f_91068_.m_90911_(AdHudConfig.exportSummary());
            reply(AdHudLang.get("adhud.set.export_done"));
        } catch (Exception e) {
            reply(AdHudLang.get("adhud.set.export_fail"));
        }
    }

    private static void saveFile() {
        // A null result means success. On success the reply lists the profile file's name and the
        // field count.
        String error = AdHudConfig.saveProfile();
        if (error == null) {
            reply(AdHudLang.get("adhud.set.save_file_done") + " §8"
                    + AdHudConfig.profileFile().getFileName() + " §7("
                    + AdHudConfig.profileFieldCount() + ")");
        } else {
            reply(AdHudLang.get("adhud.set.save_file_fail") + " " + error);
        }
    }

    private static void loadFile() {
        String error = AdHudConfig.loadProfile();
        if (error == null) {
            reply(AdHudLang.get("adhud.set.load_file_done"));
        } else if (error.equals("missing")) {
            reply(AdHudLang.get("adhud.set.load_file_none"));
        } else {
            reply(AdHudLang.get("adhud.set.load_file_fail") + " " + error);
        }
    }

    // /adhud wp add|cycle|list|info|remove|clear|rename|icon|color|edit [args]
    private static void waypoint(String[] parts) {
        Minecraft mc = Minecraft.m_91087_();
        // Every waypoint action needs at least `parts[2]`. Actions that take an argument also
        // check for `parts[3]` themselves.
        if (parts.length < 3) {
            reply(AdHudLang.get("adhud.cmd.wp_usage"));
            return;
        }

        String action = parts[2].toLowerCase(Locale.ROOT);
        switch (action) {
            case "add" -> {
                if (mc.f_91074_ == null) return;
                // Without extra words the localized default name is used. Extra words are rejoined
                // with single spaces.
                String wpName = parts.length > 3
                        ? joinFrom(parts, 3)
                        : AdHudLang.get("adhud.waypoint.default_name");
                AdHudWaypoints.addAt(mc.f_91074_, wpName);
                reply(AdHudLang.get("adhud.waypoint.added") + ": " + wpName);
            }
            case "edit" -> {
                if (mc.f_91074_ == null) return;
                mc.m_91152_(new AdHudWaypointEditorScreen());
            }
            case "cycle" -> {
                AdHudWaypoints.cycle();
                AdHudWaypoints.Waypoint wp = AdHudWaypoints.selected();
                reply(wp == null
                        ? AdHudLang.get("adhud.waypoint.none_selected")
                        : AdHudWaypoints.nameOf(wp));
            }
            case "list" -> {
                List<AdHudWaypoints.Waypoint> all = AdHudWaypoints.all();
                if (all.isEmpty()) {
                    reply(AdHudLang.get("adhud.waypoint.empty"));
                    return;
                }
                // Numbering starts at 1 to match the numbers `remove` accepts. A negative colour
                // prints as `auto`. Otherwise only the low 24 bits are shown, so `0xFF8000` prints
                // `#FF8000`.
                for (int i = 0; i < all.size(); i++) {
                    AdHudWaypoints.Waypoint wp = all.get(i);
                    reply((i + 1) + ". " + AdHudWaypoints.nameOf(wp)
                            + " §8[" + AdHudWaypoints.iconOf(wp) + "]"
                            + " " + (wp.color >= 0 ? String.format(Locale.ROOT, "#%06X", wp.color & 0xFFFFFF) : "auto")
                            + " §8" + blockPos(wp)
                            + " §7" + (AdHudWaypoints.sameDimension(wp)
                                    ? ""
                                    : AdHudLang.get("adhud.waypoint.other_dim")));
                }
            }
            case "info" -> {
                AdHudWaypoints.Waypoint wp = AdHudWaypoints.selected();
                if (wp == null) {
                    reply(AdHudLang.get("adhud.waypoint.none_selected"));
                    return;
                }
                reply(AdHudWaypoints.nameOf(wp) + " §8" + blockPos(wp));
            }
            case "remove" -> {
                if (parts.length < 4) {
                    reply(AdHudLang.get("adhud.cmd.wp_usage"));
                    return;
                }
                // A number is treated as 1-based, so `2` selects index 1. Text that isn't an
                // integer, or that parses to a negative number, is looked up as a waypoint name
                // instead.
                int n = parseIndex(parts[3]);
                if (n < 0) {
                    int byName = AdHudWaypoints.indexOfName(parts[3]);
                    if (byName < 0) {
                        reply(AdHudLang.get("adhud.cmd.bad_number"));
                        return;
                    }
                    AdHudWaypoints.select(byName);
                } else {
                    AdHudWaypoints.select(n - 1);
                }
                // Removal works through the selection, so the selected waypoint is changed first
                // as a side effect.
                AdHudWaypoints.removeSelected();
                reply(AdHudLang.get("adhud.waypoint.removed"));
            }
            case "clear" -> {
                AdHudWaypoints.clear();
                reply(AdHudLang.get("adhud.waypoint.cleared"));
            }
            case "rename" -> {
                if (parts.length < 4) {
                    reply(AdHudLang.get("adhud.cmd.wp_usage"));
                    return;
                }
                String nm = joinFrom(parts, 3);
                // Acts on whatever is currently selected. The new name is every token after
                // `rename`, joined with spaces.
                AdHudWaypoints.setName(AdHudWaypoints.selected(), nm);
                reply(AdHudLang.get("adhud.waypoint.renamed") + ": " + nm);
            }
            case "icon" -> {
                if (parts.length < 4) {
                    reply(AdHudLang.get("adhud.cmd.wp_usage"));
                    return;
                }
                AdHudWaypoints.Waypoint wp = AdHudWaypoints.selected();
                if (wp == null) {
                    reply(AdHudLang.get("adhud.waypoint.none_selected"));
                    return;
                }
                // Icon names are lowercased before validation, so `Star` and `star` are the same.
                String ic = parts[3].toLowerCase(Locale.ROOT);
                if (!AdHudWaypoints.isIcon(ic)) {
                    reply(AdHudLang.get("adhud.cmd.wp_bad_icon"));
                    return;
                }
                AdHudWaypoints.setIcon(wp, ic);
                reply(AdHudWaypoints.nameOf(wp) + " §7" + AdHudLang.get("adhud.waypoint.icon")
                        + ": " + AdHudWaypoints.iconName(ic));
            }
            case "color" -> {
                if (parts.length < 4) {
                    reply(AdHudLang.get("adhud.cmd.wp_usage"));
                    return;
                }
                AdHudWaypoints.Waypoint wp = AdHudWaypoints.selected();
                if (wp == null) {
                    reply(AdHudLang.get("adhud.waypoint.none_selected"));
                    return;
                }
                int color;
                // "auto" stores COLOR_AUTO; otherwise the value is tried as a 1-based palette index,
                // then as "#RRGGBB".
                String col = parts[3].toLowerCase(Locale.ROOT);
                if (col.equals("auto")) {
                    color = AdHudWaypoints.COLOR_AUTO;
                } else {
                    int[] palette = AdHudWaypoints.colors();
                    // The value is tried as a palette entry first, so `3` picks `palette[2]`.
                    // Non-numeric input parses to -1 and becomes -2, which skips the palette.
                    // `#ff8000` is then read as hex into `0xFF8000`, with no alpha bits. Any other
                    // form is rejected before the waypoint changes.
                    int idx = parseIndex(col) - 1;
                    if (idx >= 0 && idx < palette.length) {
                        color = palette[idx];
                    } else if (col.startsWith("#") && col.length() == 7) {
                        try {
                            color = Integer.parseInt(col.substring(1), 16);
                        } catch (NumberFormatException e) {
                            reply(AdHudLang.get("adhud.cmd.wp_bad_color"));
                            return;
                        }
                    } else {
                        reply(AdHudLang.get("adhud.cmd.wp_bad_color"));
                        return;
                    }
                }
                AdHudWaypoints.setColor(wp, color);
                reply(AdHudWaypoints.nameOf(wp) + " §7" + AdHudLang.get("adhud.waypoint.color")
                        + ": " + (color == AdHudWaypoints.COLOR_AUTO
                                ? AdHudLang.get("adhud.waypoint.color_auto")
                                : String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF)));
            }
            default -> reply(AdHudLang.get("adhud.cmd.wp_usage"));
        }
    }

    private static String blockPos(AdHudWaypoints.Waypoint w) {
        // `%.0f` rounds rather than truncates, so an x of 10.6 prints as `11`.
        return String.format(Locale.ROOT, "%.0f %.0f %.0f", w.x, w.y, w.z);
    }

    /**
     * Returns -1 for anything that is not an integer after trimming. Callers use a negative result
     * as "not a number".
     */
    private static int parseIndex(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns an empty string when `from` is at or past the end of `parts`.
     */
    private static String joinFrom(String[] parts, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /**
     * Only queues the message. Nothing is shown until the next end-of-tick flush that finds
     * `f_91074_` set.
     */
    private static void reply(String message) {
        pending.add(message);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Flushes only in the END phase. While `f_91074_` is null the queue is kept intact for a
        // later tick.
        if (event.phase != TickEvent.Phase.END || pending.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The queue is copied and cleared now, and the copy is sent later inside the queued task.
        // Replies added in the meantime wait for the next tick and are not lost or sent twice.
        List<String> copy = new ArrayList<>(pending);
        pending.clear();
        mc.execute(() -> {
            for (String msg : copy) {
                mc.f_91074_.m_5661_(Component.m_237113_(msg), false);
            }
        });
    }
}

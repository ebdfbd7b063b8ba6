package net.garlario.usefulinterfacefeatures;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Checks the durability notifier's warnings, repair messages, sounds and totem check across client
 * ticks.
 */
class DurabilityTest extends GameTest {
    /**
     * Each test appends the pitch: 1.2 for a low warning, 1.6 for a critical one.
     */
    private static final String CHIME = "sound: minecraft:block.amethyst_block.chime volume 0.6 pitch ";

    private static Inventory inventory;

    @BeforeAll
    static void afterBoot() throws Exception {
        inventory = mc.f_91074_.inventory;
    }

    @BeforeEach
    void freshWorld() {
        // Settings as the config file holds them, an empty inventory, and a new level so that no
        // warning state of another test carries over.
        AdHudConfig.loadFromConfig();
        Arrays.fill(inventory.items, ItemStack.EMPTY);
        inventory.f_35977_ = 0;
        changeLevel();
    }

    private static void changeLevel() {
        mc.f_91073_ = new ClientLevel("overworld");
        mc.f_91073_.addEntity(mc.f_91074_);
    }

    /** Runs one launcher line and returns what reached the player meanwhile. */
    private static ItemStack worn(Item item, int left) {
        // Leaves "left" uses: damage = maxDamage - left, so 250 max with left 20 gives damage 230.
        ItemStack stack = new ItemStack(item);
        stack.damage = item.maxDamage - left;
        return stack;
    }

    private static String bar(String... lines) {
        return "action bar: " + String.join("\n", lines);
    }

    @Test
    void lowToolInHotbarWarnsOnceAndIsReportedRepaired() throws Exception {
        inventory.items[0] = worn(Items.f_42385_, 20);
        // The check runs every 20 ticks, so nothing comes before the 20th.
        assertEquals(List.of(), act("tick 19"));
        // The file's default mode 2 sends the warning to the action bar and to chat.
        String warning = "§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]";
        assertEquals(List.of("action bar: " + warning, "chat: " + warning), act("tick 1"));
        assertEquals(List.of(), act("tick 40"));

        // Damage 125 leaves 125 of 250, which is 50 %, above the band, so the slot reports that it
        // was repaired.
        inventory.items[0].damage = 125;
        String repaired = "§a✔ Iron Pickaxe §8- Repaired";
        assertEquals(List.of("action bar: " + repaired, "chat: " + repaired), act("tick 20"));
    }

    @Test
    void hysteresisBandKeepsTheWarnedStateAndOnlyAboveItRepairs() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        AdHudConfig.durabilityThreshold = 20;
        // Exactly at the threshold warns; above 10 % the urgency is plain "Durability".
        inventory.items[0] = worn(Items.f_42385_, 50);
        // 50 of 250 is 20 %.
        assertEquals(List.of(bar("§6⚠ Iron Pickaxe: §6Durability 20% §8[50/250]")), act("tick 20"));
        // 25 % is the top of the band (threshold + 5): still warned, nothing said.
        inventory.items[0].damage = 250 - 63;
        assertEquals(List.of(), act("tick 20"));
        // Back under the threshold without leaving the band: no second warning.
        inventory.items[0].damage = 250 - 30;
        assertEquals(List.of(), act("tick 20"));
        // 26 % leaves the band: the slot resets and says so, once.
        inventory.items[0].damage = 250 - 65;
        assertEquals(List.of(bar("§a✔ Iron Pickaxe §8- Repaired")), act("tick 20"));
        assertEquals(List.of(), act("tick 20"));
    }

    @Test
    void cooldownHoldsBackANewWarningUntilTheSlotIsEmptied() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        inventory.items[0] = worn(Items.f_42385_, 20);
        String warning = bar("§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]");
        assertEquals(List.of(warning), act("tick 20"));
        inventory.items[0].damage = 125;
        assertEquals(List.of(bar("§a✔ Iron Pickaxe §8- Repaired")), act("tick 20"));
        // Dropping again within the 30 s cooldown stays quiet although the slot was reset.
        inventory.items[0].damage = 230;
        assertEquals(List.of(), act("tick 40"));
        // An emptied slot forgets its cooldown, so the tool put back warns at once.
        inventory.items[0] = ItemStack.EMPTY;
        // One check must see the slot empty for its cooldown to be forgotten.
        assertEquals(List.of(), act("tick 20"));
        inventory.items[0] = worn(Items.f_42385_, 20);
        assertEquals(List.of(warning), act("tick 20"));
    }

    @Test
    void notifyModeSendsToActionBarChatOrBoth() throws Exception {
        String warning = "§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]";
        List<List<String>> expected = List.of(
            List.of("action bar: " + warning),
            List.of("chat: " + warning),
            List.of("action bar: " + warning, "chat: " + warning));
        inventory.items[0] = worn(Items.f_42385_, 20);
        for (int mode = 0; mode < 3; mode++) {
            // A new level for each mode clears the warned state; without it only the first mode
            // would warn.
            changeLevel();
            AdHudConfig.durabilityNotifyMode = mode;
            assertEquals(expected.get(mode), act("tick 20"), "mode " + mode);
        }
    }

    @Test
    void scanOffWatchesArmourOffHandAndSelectedSlotAndLongListsAreFolded() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        AdHudConfig.durabilityScanInventory = false;
        inventory.items[0] = worn(Items.f_42385_, 20);
        inventory.items[2] = worn(Items.f_42383_, 20);
        inventory.items[20] = worn(Items.f_42388_, 125);
        inventory.items[36] = worn(Items.f_42475_, 21);
        inventory.items[40] = worn(Items.f_42740_, 27);
        inventory.f_35977_ = 2;
        String pickaxe = "§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]";
        String sword = "§e⚠ Iron Sword: §eLow 8% §8[20/250]";
        String diamondSword = "§e⚠ Diamond Sword: §eLow 8% §8[125/1561]";
        String boots = "§c⚠ Diamond Boots: §cCritical 4% §8[21/429]";
        String shield = "§e⚠ Shield: §eLow 8% §8[27/336]";
        // Hotbar slot 0 and main slot 20 are not watched; the selected slot 2 is.
        assertEquals(List.of(bar(boots, shield, sword)), act("tick 20"));

        // The full scan finds five: three are listed in slot order, the rest is "+2".
        changeLevel();
        AdHudConfig.durabilityScanInventory = true;
        // 125 of 1561 is about 8 %, so the diamond sword warns as well.
        assertEquals(List.of(bar(pickaxe, sword, diamondSword, "§8+2")), act("tick 20"));
    }

    @Test
    void soundsFollowTheUrgencyAndAWarnedItemBreaking() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        AdHudConfig.durabilityUseSound = true;
        inventory.items[0] = worn(Items.f_42385_, 20);
        // Broken before it was ever warned about: no break sound.
        inventory.items[3] = worn(Items.f_42383_, 0);
        assertEquals(List.of(bar("§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]"), CHIME + "1.2"), act("tick 20"));
        // 5 % counts as critical, which raises the pitch.
        inventory.items[1] = worn(Items.f_42383_, 13);
        assertEquals(List.of(bar("§c⚠ Iron Sword: §cCritical 5% §8[13/250]"), CHIME + "1.6"), act("tick 20"));
        // Full damage breaks the warned sword, so the break sound plays once and nothing follows.
        inventory.items[1].damage = 250;
        assertEquals(List.of("sound: minecraft:entity.item.break volume 0.7 pitch 1.0"), act("tick 20"));
        assertEquals(List.of(), act("tick 20"));
    }

    @Test
    void totemWarningWaitsOutItsCooldownAndReturnsOnceATotemIsGone() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        AdHudConfig.durabilityWarnTotem = true;
        String noTotem = bar("§c⚠ No totem in inventory");
        assertEquals(List.of(noTotem), act("tick 20"));
        // Within the cooldown the missing totem is not reported again.
        assertEquals(List.of(), act("tick 40"));
        // A totem anywhere, the off hand included, silences it and clears its cooldown.
        inventory.items[40] = new ItemStack(Items.f_42747_);
        assertEquals(List.of(), act("tick 20"));
        inventory.items[40] = ItemStack.EMPTY;
        assertEquals(List.of(noTotem), act("tick 20"));
    }

    @Test
    void levelChangeClearsStateAndSwitchedOffStaysQuiet() throws Exception {
        AdHudConfig.durabilityNotifyMode = 0;
        inventory.items[0] = worn(Items.f_42385_, 20);
        String warning = bar("§e⚠ Iron Pickaxe: §eLow 8% §8[20/250]");
        assertEquals(List.of(warning), act("tick 20"));
        // A new world forgets the warned slot and its cooldown.
        changeLevel();
        assertEquals(List.of(warning), act("tick 20"));

        changeLevel();
        // With the HUD hidden or notifications off nothing is sent; the warning returns once both
        // are on again.
        AdHudConfig.showHud = false;
        assertEquals(List.of(), act("tick 40"));
        AdHudConfig.showHud = true;
        AdHudConfig.durabilityNotifications = false;
        assertEquals(List.of(), act("tick 40"));
        AdHudConfig.durabilityNotifications = true;
        assertEquals(List.of(warning), act("tick 20"));
    }
}

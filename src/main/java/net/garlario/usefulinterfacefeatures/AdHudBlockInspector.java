/*
 * Draws a client-side panel, once a listener instance has been placed on the Forge event bus,
 * describing the block the crosshair hit result points at. Each post-GUI render event passes
 * config and hit checks, reads the block state from the level, then hands it to a single drawing
 * routine. That routine works out size and position, fills the rectangles, then writes name, id,
 * tool, hardness and tool requirement lines top to bottom. Two helpers map the state to a tool
 * text key and the registry path to a border colour, and all positions come from the config fields
 * read on every frame.
 */
package net.garlario.usefulinterfacefeatures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Block Inspector Panel - shows info about block player is looking at
 */
@OnlyIn(Dist.CLIENT)
public class AdHudBlockInspector {
    
    private static final int PANEL_W = 140;
    private static final int LINE_H = 11;
    private static final int PAD = 6;
    
    /**
     * Register this handler with Forge EventBus
     */
    public static void register() {
        // Any exception is caught and printed, so a failed registration leaves no listener on the
        // bus but does not stop the caller.
        try {
            MinecraftForge.EVENT_BUS.register(new AdHudBlockInspector());
            System.out.println("[AD HUD] BlockInspector registered!");
        } catch (Exception e) {
            System.err.println("[AD HUD] Error registering BlockInspector: " + e.getMessage());
        }
    }
    
    @SubscribeEvent
    public void onRenderGui(RenderGuiEvent.Post event) {
        if (!AdHudConfig.showHud) return;
        if (!AdHudConfig.showBlockInspector) return;
        
        Minecraft mc = Minecraft.m_91087_();
        // Drawing is skipped while mc.f_91074_ is null or mc.f_91080_ holds a value.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        
        // Get block looking at
        if (mc.f_91077_ == null) return;
        if (mc.f_91077_.m_6662_() != HitResult.Type.BLOCK) return;
        // The cast holds only because the type check above has already returned for every
        // non-block hit.
        BlockHitResult blockHit = (BlockHitResult) mc.f_91077_;
        
        BlockPos pos = blockHit.m_82425_();
        BlockState state = mc.f_91074_.m_9236_().m_8055_(pos);
        Block block = state.m_60734_();
        
        // A null block or a state whose m_60795_ returns true leaves the panel undrawn.
        if (block == null || state.m_60795_()) return;
        
        GuiGraphics g = event.getGuiGraphics();
        // Screen width and height are used only to place the panel when no custom position is set.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        
        renderBlockPanel(g, block, state, pos, sw, sh, mc);
    }
    
    private void renderBlockPanel(GuiGraphics g, Block block, BlockState state, BlockPos pos, int sw, int sh, Minecraft mc) {
        // Get block info
        String blockName = block.m_49954_().getString();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
        String idText = (blockId != null) ? blockId.toString() : "unknown";
        
        // Item icon for the block
        ItemStack dropItem = block.getCloneItemStack(state, mc.f_91077_, mc.f_91074_.m_9236_(), pos, mc.f_91074_);
        // Each fallback is tried only when the stack before it is empty, so the icon falls back to
        // the block's m_5456_ item and then to Items.f_42276_.
        if (dropItem.m_41619_()) {
            dropItem = new ItemStack(block.m_5456_());
        }
        if (dropItem.m_41619_()) {
            dropItem = new ItemStack(Items.f_42276_);
        }
        
        // Tool required
        String toolKey = getToolForBlock(state);
        // The returned key is looked up as text, so the tool name is whatever AdHudLang maps it
        // to.
        String tool = AdHudLang.get(toolKey);
        
        // Hardness
        float hardness = state.m_60800_(mc.f_91074_.m_9236_(), pos);
        
        // True when the block drops without the correct tool
        boolean dropsWithoutTool = !state.m_60834_();
        
        // Calculate panel size
        int panelH = PAD * 2 + 16 + LINE_H * 4;
        // Base height is 12 + 16 + 44 = 72; a name longer than 16 characters adds one 11-pixel
        // line, giving 83.
        if (blockName.length() > 16) panelH += LINE_H;
        
        // Use custom position if set, otherwise use default (bottom right)
        int panelX = AdHudConfig.blockInspectorX;
        int panelY = AdHudConfig.blockInspectorY;
        
        // A stored position of exactly (0, 0) means no custom position, so a panel cannot be
        // pinned to the screen origin.
        if (panelX == 0 && panelY == 0) {
            // Default position - bottom right corner
            panelX = sw - PANEL_W - 4;
            // With a 270-pixel-high screen and a 72-pixel panel, the top edge lands at 270 - 95 -
            // 72 = 103.
            panelY = sh - 95 - panelH;
            
            // Offset if entity inspector is also present
            if (AdHudConfig.showEntityInspector && !AdHudConfig.useCustomLayout) {
                // This shifts the panel 120 pixels left only for the default position with the
                // entity inspector shown and no custom layout.
                panelX -= 120;
            }
        }
        
        // Draw background
        int bg = 0xDD111111;
        // This rectangle is offset 2 pixels and drawn first, so the panel filled next covers all
        // but its right and bottom edges.
        g.m_280509_(panelX + 2, panelY + 2, panelX + PANEL_W + 2, panelY + panelH + 2, 0x33000000);
        g.m_280509_(panelX, panelY, panelX + PANEL_W, panelY + panelH, bg);
        
        // Draw border based on block type
        int borderColor = getBlockColor(block);
        // A 2-pixel strip across the top carries the block-type colour, and a 1-pixel dark line
        // closes the bottom.
        g.m_280509_(panelX, panelY, panelX + PANEL_W, panelY + 2, borderColor);
        g.m_280509_(panelX, panelY + panelH - 1, panelX + PANEL_W, panelY + panelH, 0xFF333333);
        
        int y = panelY + PAD + 2;
        int x = panelX + PAD;
        
        // Render item icon
        g.m_280480_(dropItem, x, y);
        g.m_280370_(mc.f_91062_, dropItem, x, y);
        
        // Block name
        String displayName = blockName;
        if (displayName.length() > 18) {
            // A 20-character name becomes its first 16 characters plus "..", so the shown name is
            // at most 18 characters.
            displayName = displayName.substring(0, 16) + "..";
        }
        g.m_280056_(mc.f_91062_, "§f" + displayName, x + 20, y + 3, 0xFFFFFF, true);
        // This line step makes room for the 16-pixel icon plus a 2-pixel gap before the id line.
        y += 18;
        
        // Block id (short version)
        String shortId = idText;
        if (shortId.startsWith("minecraft:")) {
            // Ten is the length of "minecraft:", so only ids in that namespace lose their prefix.
            shortId = shortId.substring(10);
        }
        // An id longer than 20 characters is cut to 18 characters plus "..", so the shown text is
        // at most 20 characters.
        if (shortId.length() > 20) shortId = shortId.substring(0, 18) + "..";
        g.m_280056_(mc.f_91062_, "§7" + shortId, x, y, 0xAAAAAA, true);
        // The 2 extra pixels separate the id from the tool and hardness lines.
        y += LINE_H + 2;
        
        // Tool required
        String toolText = "§7Tool: §f" + tool;
        g.m_280056_(mc.f_91062_, toolText, x, y, 0xCCCCCC, true);
        y += LINE_H;
        
        // Hardness
        String hardnessText;
        // Negative hardness reads as unbreakable and zero as instant; any other value prints with
        // one decimal, so 1.5 shows as "1.5".
        if (hardness < 0) {
            hardnessText = "§c" + AdHudLang.get("adhud.block.unbreakable");
        } else if (hardness == 0) {
            hardnessText = "§a" + AdHudLang.get("adhud.block.instant");
        } else {
            hardnessText = String.format("§7%s: §f%.1f", AdHudLang.get("adhud.block.hardness"), hardness);
        }
        g.m_280056_(mc.f_91062_, hardnessText, x, y, 0xCCCCCC, true);
        y += LINE_H;
        
        // Correct tool needed for drops
        if (!dropsWithoutTool) {
            // This last line sits at panelY + 61, so it fits inside the 72-pixel base height.
            g.m_280056_(mc.f_91062_, AdHudLang.get("adhud.block.requires_tool"), x, y, 0xFFFF55, true);
        }
    }
    
    /**
     * Tags are tested in a fixed order and the first match wins, so a state in several tags gets
     * the earliest key, and one in none gets the hand key.
     */
    private String getToolForBlock(BlockState state) {
        String key = "adhud.block.tool.";
        if (state.m_204336_(BlockTags.f_144282_)) {
            return key + "pickaxe";
        } else if (state.m_204336_(BlockTags.f_144280_)) {
            return key + "axe";
        } else if (state.m_204336_(BlockTags.f_144283_)) {
            return key + "shovel";
        } else if (state.m_204336_(BlockTags.f_144281_)) {
            return key + "hoe";
        } else {
            return key + "hand";
        }
    }
    
    /**
     * Substrings are tested in order, so "iron_ore" matches "ore" and gets the green colour, not
     * the grey iron one; an id missing from the registry, or matching nothing, gets grey
     * 0xFF888888.
     */
    private int getBlockColor(Block block) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) return 0xFF888888;
        
        String path = id.m_135815_();
        if (path.contains("ore") || path.contains("diamond") || path.contains("emerald") || path.contains("gold")) {
            return 0xFF55FF55;
        } else if (path.contains("iron") || path.contains("copper") || path.contains("redstone")) {
            return 0xFFAAAAAA;
        } else if (path.contains("lava") || path.contains("fire") || path.contains("magma")) {
            return 0xFFAA4400;
        } else if (path.contains("water") || path.contains("ice") || path.contains("snow")) {
            return 0xFF4444FF;
        } else if (path.contains("wood") || path.contains("log") || path.contains("plank")) {
            return 0xFF885522;
        } else if (path.contains("stone") || path.contains("cobble") || path.contains("deepslate")) {
            return 0xFF666666;
        } else if (path.contains("dirt") || path.contains("grass") || path.contains("sand")) {
            return 0xFF55AA33;
        } else if (path.contains("leaves") || path.contains("sapling") || path.contains("flower")) {
            return 0xFF33AA33;
        }
        return 0xFF888888;
    }
}

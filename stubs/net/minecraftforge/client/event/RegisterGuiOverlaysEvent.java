// Stand-in for Forge's RegisterGuiOverlaysEvent (no Forge here): places a mod overlay in the frame's order.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int at = 0;
        while (at < overlays.size() && !overlays.get(at).id().equals(other)) at++;
        // A repeated id is added twice here; Forge rejects an overlay id already registered.
        NamedGuiOverlay named = new NamedGuiOverlay(new ResourceLocation(ModLoadingContext.get().activeNamespace, id), overlay);
        // Drawn after (above) the overlay it names; at the top when that one is unknown.
        overlays.add(Math.min(at + 1, overlays.size()), named);
    }
}

// Stand-in for Forge's ModLoadingContext (no Forge here): registers config files and holds the mod bus.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Host side: the mod event bus, the loaded mod's id and its registered configs. */
    public final IEventBus modBus = IEventBus.create();
    public String activeNamespace = "minecraft";
    public final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        ModConfig config = new ModConfig(type, spec, fileName);
        // Loaded and announced at once here; Forge loads registered configs later, during mod
        // loading.
        config.load();
        configs.add(config);
        modBus.post(new ModConfigEvent.Loading(config));
    }

    /** Host side, each tick: a config file edited on disk is read again and Reloading is posted. */
    public void watchConfigs() {
        for (ModConfig config : configs) {
            if (config.changedOnDisk()) {
                config.load();
                modBus.post(new ModConfigEvent.Reloading(config));
            }
        }
    }
}

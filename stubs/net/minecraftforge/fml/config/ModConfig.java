// Stand-in for Forge's ModConfig (no Forge here): one registered config file and its spec.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final Path path;
    private byte[] lastSeen;

    /**
     * Unlike Forge's constructor, this one takes no mod container.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.path = FMLPaths.CONFIGDIR.get().resolve(fileName);
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** Host side: opens (or creates) the file, corrects it into the spec and writes it back if needed. */
    public void load() {
        CommentedFileConfig config = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        config.load();
        if (spec.correct(config)) config.save();
        lastSeen = read();
    }

    /** Host side, as Forge's file watcher: true when the file changed on disk since it was last seen. */
    public boolean changedOnDisk() {
        byte[] now = read();
        if (Arrays.equals(now, lastSeen)) return false;
        lastSeen = now;
        return true;
    }

    private byte[] read() {
        try {
            return Files.readAllBytes(path);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}

// Stand-in for Forge's FMLPaths (no Forge here): the config folder under the game folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    /** The game folder; the host sets it before loading the mod. */
    public static Path gameDir = Paths.get("run").toAbsolutePath();

    /**
     * Creates the folder on each call; Forge's get() only returns it.
     */
    public Path get() {
        Path dir = gameDir.resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

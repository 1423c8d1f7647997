/*
 * Loads the totem limit with Gson from config/<mod id>.json under the working directory, and falls
 * back to the defaults if reading or parsing throws.
 */
package renberix.totemlimit;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;

public class ModConfig {
	/**
	 * Gson builds the object through this no-argument constructor, so a file that leaves out
	 * maxTotems still gets 1.
	 */
	public int maxTotems = 1;

	public static ModConfig load() {
		try (var reader = Files.newBufferedReader(Path.of("config", TotemLimiter.MOD_ID + ".json"))) {
			return new Gson().fromJson(reader, ModConfig.class);
		} catch (Exception e) {
			TotemLimiter.LOGGER.warn("Using the default config: " + e);
			return new ModConfig();
		}
	}
}

/*
 * Loads the configuration at mod start into a static field that the inventory hooks read for the
 * totem limit, and logs that limit.
 */
package renberix.totemlimit;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TotemLimiter implements ModInitializer {
	public static final String MOD_ID = "totem-limiter";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static ModConfig CONFIG;

	@Override
	public void onInitialize() {
		CONFIG = ModConfig.load();
		LOGGER.info("Totem Limiter initialized with max totems: " + CONFIG.maxTotems);
	}
}

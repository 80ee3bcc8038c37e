// Stands in for the host (ModLoader): keeps the recipes and gives the server.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModLoader {
	public static final Map<ItemStack, Object[]> recipes = new LinkedHashMap<ItemStack, Object[]>();
	private static final MinecraftServer server = new MinecraftServer();

	public static void addRecipe(ItemStack output, Object[] recipe) {
		recipes.put(output, recipe);
	}

	public static MinecraftServer getMinecraftServerInstance() {
		return server;
	}
}

// Stands in for the host (Minecraft server): a player.
package net.minecraft.server;

public class EntityHuman {
	public final String name;
	public final PlayerInventory inventory = new PlayerInventory();

	public EntityHuman(String name) {
		this.name = name;
	}
}

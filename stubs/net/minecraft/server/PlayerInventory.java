// Stands in for the host (Minecraft server): a player's inventory.
package net.minecraft.server;

public class PlayerInventory {
	public int itemInHandIndex;
}

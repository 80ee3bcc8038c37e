// Stands in for the host (Minecraft server): a player on the server.
package net.minecraft.server;

public class EntityPlayer extends EntityHuman {
	public EntityPlayer(String name) {
		super(name);
	}
}

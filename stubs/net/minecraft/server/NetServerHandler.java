// Stands in for the host (Minecraft server): handles a player's connection.
package net.minecraft.server;

public class NetServerHandler {
	private final EntityPlayer player;

	public NetServerHandler(NetworkManager manager, EntityPlayer player) {
		this.player = player;
		manager.netHandler = this;
	}

	public EntityPlayer getPlayerEntity() {
		return player;
	}
}

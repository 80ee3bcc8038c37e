// Stands in for the host (Minecraft server): a player's connection.
package net.minecraft.server;

public class NetworkManager {
	NetServerHandler netHandler;

	public NetServerHandler getNetHandler() {
		return netHandler;
	}
}

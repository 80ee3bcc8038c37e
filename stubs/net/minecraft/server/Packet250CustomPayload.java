// Stands in for the host (Minecraft server): a mod's payload on its channel.
package net.minecraft.server;

public class Packet250CustomPayload extends Packet {
	public String tag;
	public int length;
	public byte[] data;
}

// Stands in for the host (Minecraft server): sends packets to players; keeps and prints each one.
package net.minecraft.server;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ServerConfigurationManager {
	public final List<String> receivers = new ArrayList<String>();
	public final List<Packet250CustomPayload> packets = new ArrayList<Packet250CustomPayload>();

	public void sendAll(Packet packet) {
		a("*", packet);
	}

	public synchronized void a(String name, Packet packet) {
		Packet250CustomPayload p = (Packet250CustomPayload) packet;
		receivers.add(name);
		packets.add(p);
		System.out.println("-> " + name + ": " + p.tag + " type " + ByteBuffer.wrap(p.data).getInt() + ", " + p.length + " bytes");
	}
}

// Stands in for the host (Forge): keeps each connection's channel handlers and delivers payloads to them.
package forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.NetworkManager;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();
	private final Map<NetworkManager, Map<String, IPacketHandler>> channels = new HashMap<NetworkManager, Map<String, IPacketHandler>>();

	public static MessageManager getInstance() {
		return instance;
	}

	public void registerChannel(NetworkManager manager, IPacketHandler handler, String channel) {
		channels.computeIfAbsent(manager, m -> new HashMap<String, IPacketHandler>()).put(channel, handler);
	}

	public void dispatchIncomingMessage(NetworkManager manager, String channel, byte[] data) {
		IPacketHandler handler = channels.getOrDefault(manager, Map.of()).get(channel);
		if (handler != null)
			handler.onPacketData(manager, channel, data);
	}
}

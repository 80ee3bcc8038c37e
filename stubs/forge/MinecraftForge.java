// Stands in for the host (Forge): keeps the connection handlers.
package forge;

import java.util.ArrayList;
import java.util.List;

public class MinecraftForge {
	public static final List<IConnectionHandler> connectionHandlers = new ArrayList<IConnectionHandler>();

	public static void registerConnectionHandler(IConnectionHandler handler) {
		connectionHandlers.add(handler);
	}
}

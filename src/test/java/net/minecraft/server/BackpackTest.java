/*
 * Tests the backpack mod against the stub host. Each test starts with no backpacks file and an
 * empty cached store, logs Steve in with no delay, and clears the recorded packets. Tests then use
 * backpack items or feed channel payloads in. They compare each packet that
 * ServerConfigurationManager records, byte for byte, with one built by data().
 */
package net.minecraft.server;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import forge.MessageManager;
import forge.MinecraftForge;

public class BackpackTest {
	private final ServerConfigurationManager server = ModLoader.getMinecraftServerInstance().serverConfigurationManager;
	private final NetworkManager net = new NetworkManager();
	private final EntityPlayer steve = new EntityPlayer("Steve");

	@Before
	public void start() throws Exception {
		new mod_Backpack();
		// Deleting the file is not enough on its own: BackpackUtils keeps the Properties it
		// loaded, so restart() also has to drop that copy.
		new File("backpacks.properties").delete();
		restart();
		new NetServerHandler(net, steve);
		login(0);
		clear();
	}

	/**
	 * Nulling the private static cache makes the next BackpackUtils call read backpacks.properties
	 * again, as a server restart would, so a test can prove its names reached the disk.
	 */
	private static void restart() throws Exception {
		java.lang.reflect.Field store = BackpackUtils.class.getDeclaredField("store");
		store.setAccessible(true);
		store.set(null, null);
	}

	private void login(int delay) throws Exception {
		mod_Backpack.DELAY_TIME = delay;
		int sent = server.packets.size();
		MinecraftForge.connectionHandlers.get(0).onLogin(net, new Packet1Login());
		// A login yields two packets, the backpack list and the magic name, and they may come
		// after a delay, so this waits for both.
		waitFor(sent + 2);
	}

	private void waitFor(int packets) throws Exception {
		// Polls every 50 ms at most 100 times, about five seconds, and returns quietly on timeout,
		// leaving the next assertion to fail.
		for (int i = 0; i < 100 && server.packets.size() < packets; i++)
			Thread.sleep(50);
	}

	private void clear() {
		server.packets.clear();
		server.receivers.clear();
	}

	/**
	 * Integers become 4-byte big-endian ints and everything else goes through writeUTF (a 2-byte
	 * length, then the characters), so any other type throws ClassCastException.
	 */
	private static byte[] data(Object... values) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (Object v : values)
			if (v instanceof Integer)
				out.writeInt((Integer) v);
			else
				out.writeUTF((String) v);
		return bos.toByteArray();
	}

	/**
	 * index counts packets since the last clear(), and "*" is the receiver that sendAll records.
	 */
	private void assertSent(int index, String receiver, Object... values) throws Exception {
		assertEquals(receiver, server.receivers.get(index));
		assertArrayEquals(data(values), server.packets.get(index).data);
		assertEquals(mod_Backpack.mod_ChannelName, server.packets.get(index).tag);
	}

	private ItemStack use(int dataValue) {
		ItemStack stack = new ItemStack(mod_Backpack.backpack, 1, dataValue);
		return mod_Backpack.backpack.a(stack, new World(), steve);
	}

	private void receive(Object... values) throws Exception {
		MessageManager.getInstance().dispatchIncomingMessage(net, mod_Backpack.mod_ChannelName, data(values));
	}

	@Test
	public void loadRegistersHandlerAndRecipesOnce() {
		new mod_Backpack();
		// A second construction still leaves exactly one handler, and the recipes are not doubled:
		// 17 outputs, dyes 0..15 plus 31999.
		assertEquals(List.of(mod_Backpack.instance), MinecraftForge.connectionHandlers);
		List<Integer> outputs = new ArrayList<Integer>();
		for (ItemStack stack : ModLoader.recipes.keySet()) {
			assertSame(mod_Backpack.backpack, stack.item);
			outputs.add(stack.getData());
		}
		assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 31999), outputs);
	}

	@Test
	public void configDelaysLoginPacketsAndShowsLog() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		mod_Backpack.SHOW_LOG = true;
		try {
			mod_Backpack.DELAY_TIME = 300;
			MinecraftForge.connectionHandlers.get(0).onLogin(net, new Packet1Login());
			// With a 300 ms delay nothing is sent right after onLogin.
			assertEquals(0, server.packets.size());
			waitFor(2);
		} finally {
			// Reset in finally, so later tests neither log nor keep the captured System.out.
			mod_Backpack.SHOW_LOG = false;
			System.setOut(out);
		}
		assertEquals(2, server.packets.size());
		assertTrue(log.toString().contains("[DEBUG] Time delay finished"));
	}

	@Test
	public void loginSendsBackpacksThenMagicName() throws Exception {
		use(4);
		use(1);
		clear();
		login(0);
		// use(4) took value 16 and use(1) took 17, so their colours 4 and 1 and their default
		// titles come in creation order.
		assertSent(0, "Steve", 0, 2, 4, 1, 2, "Blue Backpack", "Red Backpack");
		// Before any rename, the magic backpack is sent as 31999 with colour -1 and the default
		// name.
		assertSent(1, "Steve", 1, 31999, -1, "First Magic Backpack");
		receive(0, 31999, "Mine");
		clear();
		login(0);
		assertSent(1, "Steve", 1, 31999, -1, "Mine");
	}

	@Test
	public void useGivesDyedBackpackItsOwnValueAndSendsRenameGui() throws Exception {
		steve.inventory.itemInHandIndex = 3;
		ItemStack stack = use(4);
		assertEquals(16, stack.getData());
		assertEquals(4, BackpackUtils.getBackpackColor(16));
		// Index 1, because index 0 is the broadcast made while the new backpack got its default
		// name; type 2 carries the held slot, 3.
		assertSent(1, "Steve", 2, 3, "Blue Backpack");
		// A value of 16 or more is no longer below 16, so it keeps its value; the next plain one
		// finds 16 taken and gets 17.
		assertEquals(16, mod_Backpack.backpack.a(stack, new World(), steve).getData());
		assertEquals(17, use(0).getData());
		clear();
		use(31999);
		assertSent(0, "Steve", 2, 3, "First Magic Backpack");
	}

	@Test
	public void renameStoresNamesAndSendsThem() throws Exception {
		use(4);
		clear();
		receive(0, 16, "Tools");
		receive(0, 31999, "Mine");
		// A named backpack's rename goes to everyone with its colour 4, while the magic name goes
		// only to its owner.
		assertSent(0, "*", 1, 16, 4, "Tools");
		assertSent(1, "Steve", 1, 31999, -1, "Mine");
		restart();
		assertEquals("Tools", BackpackUtils.getBackpackName(16));
		assertEquals("Mine", BackpackUtils.getMagicBackpackName(steve));
	}

	@Test
	public void renameIgnoresUnknownBackpackTypeAndBrokenPacket() throws Exception {
		use(4);
		clear();
		// Value 17 has no colour entry, type 7 is not a rename, and the last payload has no name,
		// so none of them may store or send anything.
		receive(0, 17, "Nothing");
		receive(7, 16, "Other");
		receive(0, 16);
		assertFalse(BackpackUtils.backpackExists(17));
		assertEquals("Blue Backpack", BackpackUtils.getBackpackName(16));
		assertEquals(0, server.packets.size());
	}

	@Test
	public void info() {
		assertEquals("1.2.5_v2.5 FML", mod_Backpack.instance.getVersion());
		assertEquals("1.2.5_v2.5 FML", mod_Backpack.instance.Version());
		assertTrue(mod_Backpack.instance.clientSideRequired());
		assertFalse(mod_Backpack.instance.serverSideRequired());
	}
}

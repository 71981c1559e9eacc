/*
 * Runs MongoDBService against an in-memory mongo-java-server on loopback: start binds the server
 * to a system-chosen port and builds the service on it once per class, and stop closes the
 * service's client before shutting the server down.
 */
package com.wellevik.falcon.automation.db.nosql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.mongodb.MongoCommandException;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * MongoDBService against mongo-java-server (memory backend), the stand-in MongoDB server, on 127.0.0.1
 * and a free port.
 */
public class MongoDBServiceTest {

	MongoServer server;
	MongoDBService mongo;

	@BeforeClass
	public void start() {
		server = new MongoServer(new MemoryBackend());
		// Port 0 lets the system pick a free port, which the next line reads back.
		server.bind("127.0.0.1", 0);
		mongo = new MongoDBService("127.0.0.1", server.getLocalAddress().getPort());
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		mongo.mongoClient.close();
		server.shutdownNow();
	}

	@Test
	public void collections() {
		mongo.createCollection("falcon", "items");
		assertTrue(mongo.getCollectionNames("falcon").contains("items"));
		assertTrue(mongo.getDatabaseNames().contains("falcon"));

		// Creating a collection that already exists throws with code name NamespaceExists instead
		// of passing silently.
		MongoCommandException e = expectThrows(MongoCommandException.class,
				() -> mongo.createCollection("falcon", "items"));
		assertEquals(e.getErrorCodeName(), "NamespaceExists");

		mongo.dropCollection("falcon", "items");
		assertFalse(mongo.getCollectionNames("falcon").contains("items"));
	}

	static Map<String, Object> fruit(String name, int qty) {
		Map<String, Object> m = new HashMap<>();
		m.put("name", name);
		m.put("qty", qty);
		return m;
	}

	@Test
	public void insertAndRead() {
		mongo.insertRecord("falcon", "stock", fruit("apple", 5));
		mongo.insertRecords("falcon", "stock", Arrays.asList(fruit("banana", 7), fruit("cherry", 9)));

		List<Map<String, Object>> all = mongo.getAllData("falcon", "stock");
		// One document from insertRecord plus two from insertRecords; reads come back in insertion
		// order, each with an _id added.
		assertEquals(all.size(), 3);
		assertEquals(all.get(2).get("name"), "cherry");
		assertEquals(all.get(2).get("qty"), 9);
		assertTrue(all.get(0).containsKey("_id"));
	}
}

/*
 * Wraps a single MongoDB client built from a host and port, and reads, lists, creates, drops and
 * inserts against databases and collections named on each call. Every method looks the database
 * and collection up again by name instead of caching them, so the client is the only state the
 * calls share. Reads turn each BSON document into a plain map and inserts turn maps back into
 * documents, so callers handle no driver document types.
 */
package com.wellevik.falcon.automation.db.nosql;

import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.MongoIterable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bson.Document;

public class MongoDBService {

	/**
	 * Set once by the host-and-port constructor and reused by every method.
	 */
	MongoClient mongoClient;
	String hostName;
	int port;

	public MongoDBService() {
		this("localhost", 27017);
	}

	public MongoDBService(String hostName) {
		this(hostName, 27017);
	}

	public MongoDBService(String hostName, int port) {
		this.hostName = hostName;
		this.port = port;

		String connectionString = getConnectionString(hostName, port);

		this.mongoClient = MongoClients.create(connectionString);
	}

	private String getConnectionString(String hostName, int port) {
		return "mongodb://" + hostName + ":" + String.valueOf(port);
	}

	public List<Map<String, Object>> getAllData(String databaseName, String collectionName) {

		List<Map<String, Object>> list = new ArrayList<>();

		MongoDatabase db = mongoClient.getDatabase(databaseName);

		MongoCollection<Document> collection = db.getCollection(collectionName);

		FindIterable<Document> iterable = collection.find();

		// try-with-resources closes the cursor even if a read fails partway; an empty or absent
		// collection yields an empty list.
		try (MongoCursor<Document> cursor = iterable.iterator()) {

			while (cursor.hasNext()) {

				Document document = cursor.next();

				Set<String> keys = document.keySet();

				// A HashMap does not keep the document's field order, and nested values such as
				// embedded documents go in unconverted.
				Map<String, Object> record = new HashMap<>();

				for (String key : keys) {

					record.put(key, document.get(key));
				}

				list.add(record);
			}
		}

		return list;
	}

	/**
	 * Drains the iterable into a list and closes the cursor; shared by the database and collection
	 * name listings.
	 */
	private List<String> getStrListFromMongoIterable(MongoIterable<String> iterable) {

		List<String> names = new ArrayList<>();

		try (MongoCursor<String> cursor = iterable.iterator()) {
			while (cursor.hasNext()) {
				names.add(cursor.next());
			}
		}

		return names;
	}

	public List<String> getDatabaseNames() {
		return getStrListFromMongoIterable(mongoClient.listDatabaseNames());
	}

	public List<String> getCollectionNames(String databaseName) {

		MongoDatabase db = mongoClient.getDatabase(databaseName);

		return getStrListFromMongoIterable(db.listCollectionNames());
	}

	public void createCollection(String databaseName, String collectionName) {
		MongoDatabase db = mongoClient.getDatabase(databaseName);

		db.createCollection(collectionName);
	}

	public void dropCollection(String databaseName, String collectionName) {

		MongoDatabase db = mongoClient.getDatabase(databaseName);

		MongoCollection<Document> collection = db.getCollection(collectionName);

		collection.drop();
	}

	public void insertRecords(String databaseName, String collectionName, List<Map<String, Object>> records) {

		MongoDatabase db = mongoClient.getDatabase(databaseName);

		MongoCollection<Document> collection = db.getCollection(collectionName);

		List<Document> documents = new ArrayList<>();

		for (Map<String, Object> record : records) {

			// Each map becomes one document with the same top-level keys.
			Document document = new Document(record);

			documents.add(document);
		}

		// All records are sent in one insertMany call, in list order; an empty list inserts nothing.
		if (!documents.isEmpty()) {
			collection.insertMany(documents);
		}
	}

	public void insertRecord(String databaseName, String collectionName, Map<String, Object> record) {

		MongoDatabase db = mongoClient.getDatabase(databaseName);

		MongoCollection<Document> collection = db.getCollection(collectionName);

		collection.insertOne(new Document(record));
	}
}

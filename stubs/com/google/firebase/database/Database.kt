// Stand-in for the Firebase Realtime Database (no registry here serves Firebase): one JSON tree
// kept in memory, started from firebase-database.json beside it. Values go in and out through
// Gson, children come in key order, and value listeners hear of every write on the main thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val gson = Gson()

// Keys that are whole numbers (list indices) come first in numeric order, then the rest by name.
private val keyOrder = Comparator<String> { a, b ->
    val x = a.toLongOrNull()
    val y = b.toLongOrNull()
    when {
        x != null && y != null -> x.compareTo(y)
        x != null -> -1
        y != null -> 1
        else -> a.compareTo(b)
    }
}

private fun sortedChildren(node: JsonElement?) =
    (node as? JsonObject)?.entrySet()?.sortedWith(compareBy(keyOrder) { it.key }).orEmpty()

// Lists become objects keyed by index and nulls and empty objects vanish, as in the database.
private fun normalize(node: JsonElement?): JsonElement? = when {
    node == null || node.isJsonNull -> null
    node.isJsonArray -> normalize(JsonObject().also { obj ->
        node.asJsonArray.forEachIndexed { i, item -> obj.add(i.toString(), item) }
    })
    node.isJsonObject -> JsonObject().also { obj ->
        node.asJsonObject.entrySet().forEach { (k, v) -> normalize(v)?.let { obj.add(k, it) } }
    }.takeIf { it.size() > 0 }
    else -> node
}

class FirebaseDatabase private constructor() {
    private var root: JsonElement? = FirebaseDatabase::class.java
        .getResourceAsStream("/firebase-database.json")
        ?.reader()?.use { normalize(JsonParser.parseReader(it)) }
    private val listeners = mutableListOf<Pair<Query, ValueEventListener>>()
    private val mainThread = Handler(Looper.getMainLooper())

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    // The tree lives in memory only; there is nothing to persist to.
    fun setPersistenceEnabled(enabled: Boolean) {}

    internal fun read(path: List<String>): JsonElement? =
        path.fold(root) { node, key -> (node as? JsonObject)?.get(key) }

    internal fun write(path: List<String>, value: JsonElement?) {
        root = put(root, path, value)
        listeners.filter { (query, _) ->
            val n = minOf(path.size, query.path.size)
            path.subList(0, n) == query.path.subList(0, n)
        }.forEach { (query, listener) -> deliver(query, listener) }
    }

    private fun put(node: JsonElement?, path: List<String>, value: JsonElement?): JsonElement? {
        if (path.isEmpty()) return value
        val obj = node as? JsonObject ?: JsonObject()
        val child = put(obj.get(path[0]), path.drop(1), value)
        if (child == null) obj.remove(path[0]) else obj.add(path[0], child)
        return obj.takeIf { it.size() > 0 }
    }

    internal fun listen(query: Query, listener: ValueEventListener) {
        listeners.add(query to listener)
    }

    internal fun unlisten(listener: ValueEventListener) {
        listeners.removeAll { it.second === listener }
    }

    internal fun deliver(query: Query, listener: ValueEventListener) {
        val snapshot = query.snapshot()
        mainThread.post { listener.onDataChange(snapshot) }
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    private val limit: Int? = null
) {
    fun limitToFirst(limit: Int): Query = Query(db, path, limit)

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.listen(this, listener)
        db.deliver(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.unlisten(listener)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        db.deliver(this, listener)
    }

    internal fun snapshot(): DataSnapshot {
        val node = db.read(path)?.deepCopy()
        if (limit == null || node !is JsonObject) return DataSnapshot(node)
        val first = JsonObject()
        sortedChildren(node).take(limit).forEach { (k, v) -> first.add(k, v) }
        return DataSnapshot(first)
    }
}

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) :
    Query(db, path) {

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(db, path + pathString.split("/").filter { it.isNotEmpty() })

    /**
     * The write and its listener notices happen at once and the Task comes back already complete,
     * where Firebase's Task completes only once the server commits the write.
     */
    fun setValue(value: Any?): Task<Void> {
        db.write(path, normalize(gson.toJsonTree(value)))
        return Tasks.forResult(null)
    }

    // Everything is already kept in memory.
    fun keepSynced(keepSynced: Boolean) {}
}

class DataSnapshot internal constructor(private val node: JsonElement?) {

    val children: Iterable<DataSnapshot>
        get() = sortedChildren(node).map { DataSnapshot(it.value) }

    // Whole numbers come out as Long, so a week 23 reads "23".
    val value: Any?
        get() = plain(node)

    fun exists(): Boolean = node != null

    fun hasChildren(): Boolean = node is JsonObject

    fun child(path: String): DataSnapshot = DataSnapshot(
        path.split("/").fold(node) { n, key -> (n as? JsonObject)?.get(key) }
    )

    fun <T> getValue(valueType: Class<T>): T? = node?.let { gson.fromJson(it, valueType) }

    private fun plain(node: JsonElement?): Any? = when {
        node == null -> null
        // An object always comes back as a Map, even with keys 0, 1, 2, where Firebase would give
        // a List.
        node is JsonObject -> sortedChildren(node).associate { it.key to plain(it.value) }
        node.asJsonPrimitive.isBoolean -> node.asBoolean
        node.asJsonPrimitive.isString -> node.asString
        node.asBigDecimal.stripTrailingZeros().scale() <= 0 -> node.asLong
        else -> node.asDouble
    }
}

class DatabaseError internal constructor(val message: String) {
    /**
     * Gives a plain Exception, where Firebase returns a DatabaseException.
     */
    fun toException(): Exception = Exception(message)
}

/**
 * Nothing here calls onCancelled: no rules are checked, so a read is never denied as it can be in
 * Firebase.
 */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

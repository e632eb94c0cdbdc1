/*
 * Map of w66 keys to ha8 values built on dq5 from a t28 node and a size; x is the empty map. d
 * returns a new map with the entry applied, or this map when nothing changed. Keys or values of
 * other types get false, null or the default without reaching dq5. Both a and b return a bq5
 * builder whose A is this map.
 */
package unnamed;

import java.util.Map;

public final class cq5 extends dq5 implements y61 {

  public static final cq5 x = new cq5(t28.e, 0);

  public cq5(t28 node, int size) {
    super(node, size);
  }

  public final cq5 d(w66 key, ha8 value) {
    d29 result = u.u(key, key.hashCode(), value, 0);
    // A null result from u.u means no change, so this instance is returned; otherwise the new map
    // takes result.w as node and v + result.v as size, e.g. v 3 and result.v 1 give 4.
    if (result == null) {
      return this;
    }
    return new cq5((t28) result.w, v + result.v);
  }

  @Override
  public final boolean containsKey(Object key) {
    if (!(key instanceof w66)) {
      return false;
    }
    return super.containsKey((w66) key);
  }

  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof ha8)) {
      return false;
    }
    return super.containsValue((ha8) value);
  }

  @Override
  public final Object get(Object key) {
    if (!(key instanceof w66)) {
      return null;
    }
    return (ha8) super.get((w66) key);
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    if (!(key instanceof w66)) {
      return defaultValue;
    }
    return (ha8) super.getOrDefault((w66) key, (ha8) defaultValue);
  }

  @Override
  public final fq5 a() {
    bq5 builder =  new bq5(this);
    builder.A = this;
    return builder;
  }

  @Override
  public final fq5 b() {
    bq5 builder =  new bq5(this);
    builder.A = this;
    return builder;
  }
}

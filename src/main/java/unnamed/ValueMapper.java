/*
 * Single-method mapper from one object to another, extending LambdaBase.
 */
package unnamed;

public interface ValueMapper extends LambdaBase {
   Object transform(Object value);
}

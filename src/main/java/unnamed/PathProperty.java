/*
 * Shape element whose path name is the constant "path", holding mutable PathData.
 */
package unnamed;

public final class PathProperty extends ShapeElement {
   public PathData path;

   @Override
   public final String getPathName() {
      return "path";
   }
}
